/* Stand-in for the Hyphenate chat SDK's EMConnectionListener: told when the chat connection comes or goes. */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
