/* Stand-in for the Hyphenate chat SDK's EMMessageListener: told about messages received and their states.
   onMessageRecalled has an empty default, so listeners written for SDK versions with and without it both
   compile (PassengerCharteredActivity overrides it, the other screens don't). */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    default void onMessageRecalled(List<EMMessage> messages) {
    }

    void onMessageChanged(EMMessage message, Object change);
}
