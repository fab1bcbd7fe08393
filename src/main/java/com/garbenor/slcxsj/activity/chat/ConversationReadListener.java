/*
 * Asks a listener to mark every conversation read; ConversationListFragment implements it.
 */
package com.garbenor.slcxsj.activity.chat;

public interface ConversationReadListener {
    void markAllRead();
}
