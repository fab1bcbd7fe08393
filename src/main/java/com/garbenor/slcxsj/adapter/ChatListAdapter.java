/*
 * Takes a one-time snapshot of the chat SDK's locally stored conversations when constructed. It
 * drops those holding no messages and orders the rest by the time of their last message, newest
 * first. Each row uses the platform two-line list item, with the conversation id on top and the
 * formatted last-message time below. The list is never reloaded after construction.
 */
package com.garbenor.slcxsj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 聊天会话列表: 建立时读取本地全部有消息的会话, 最新的在前; 每行显示对方 id 和最后一条消息的时间.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {

    private final List<EMConversation> conversations = new ArrayList<>();

    public ChatListAdapter() {
        Map<String, EMConversation> all = EMClient.getInstance().chatManager().getAllConversations();
        // The map's own monitor is held while its values are iterated, so code that locks the same
        // map cannot change it mid-loop.
        synchronized (all) {
            for (EMConversation conversation : all.values()) {
                // Only conversations with at least one message in memory enter the list.
                if (conversation.getAllMessages().size() != 0) {
                    conversations.add(conversation);
                }
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                long t1 = c1.getLastMessage().getMsgTime();
                long t2 = c2.getLastMessage().getMsgTime();
                // Comparing instead of subtracting avoids casting a long difference to int, which
                // could flip the sign. For example, t1 = 2000 and t2 = 1000 gives -1, so c1 sorts
                // first. Equal times return 0 and keep their order, because Collections.sort is
                // stable.
                return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EMConversation conversation = conversations.get(position);
        holder.titleView.setText(conversation.conversationId());
        holder.timeView.setText(TimeUtils.formatMessageTime(conversation.getLastMessage().getMsgTime()));
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView timeView;

        public ViewHolder(View view) {
            super(view);
            // text1 and text2 are the two TextView ids inside simple_list_item_2.
            titleView = view.findViewById(android.R.id.text1);
            timeView = view.findViewById(android.R.id.text2);
        }
    }
}
