/*
 * Host that keeps read listeners; ConversationListFragment joins while visible.
 */
package com.garbenor.slcxsj.activity.chat;

public interface ConversationReadHost {
    void addReadListener(ConversationReadListener readListener);

    void removeReadListener(ConversationReadListener readListener);
}
