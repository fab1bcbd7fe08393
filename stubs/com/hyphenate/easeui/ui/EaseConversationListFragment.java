/* Stand-in for EaseUI's EaseConversationListFragment: only its item click listener type, which the app's own
   conversation list (ConversationListFragment) uses. */
package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

import com.hyphenate.chat.EMConversation;

public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }
}
