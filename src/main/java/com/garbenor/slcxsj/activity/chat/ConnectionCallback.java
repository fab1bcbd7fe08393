/*
 * Reports whether a chat server login attempt succeeded, given to AppHelper.loginChat.
 */
package com.garbenor.slcxsj.activity.chat;

public interface ConnectionCallback {
    void onResult(boolean isSuccess);
}
