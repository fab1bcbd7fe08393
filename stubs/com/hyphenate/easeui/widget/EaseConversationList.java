/* Stand-in for EaseUI's EaseConversationList: a ListView of chat conversations (avatar letter, name, last
   message, time, unread count), over a list the caller owns and refreshes. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EaseConversationList extends ListView {

    /** Lets the owner choose the preview text of a conversation's last message. */
    public interface EaseConversationListHelper {
        String onSetItemSecondaryText(EMMessage lastMessage);
    }

    private List<EMConversation> conversations = new ArrayList<EMConversation>();
    private EaseConversationListHelper helper;
    private ConversationAdapter adapter;

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseConversationList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows this list (kept by reference: change it, then call refresh()). */
    public void init(List<EMConversation> conversationList, EaseConversationListHelper helper) {
        this.conversations = conversationList;
        this.helper = helper;
        adapter = new ConversationAdapter();
        setAdapter(adapter);
    }

    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The preview used when no helper is set. */
    public static String defaultSecondaryText(EMMessage message) {
        if (message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        if (message.getBody() instanceof EMLocationMessageBody) {
            return "[位置] " + ((EMLocationMessageBody) message.getBody()).getAddress();
        }
        return "[" + message.getType().name() + "]";
    }

    /** Today: "HH:mm"; this year: "MM-dd HH:mm"; else "yyyy-MM-dd". */
    public static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_chat_history, parent, false);
            }
            EMConversation conversation = getItem(position);
            String id = conversation.conversationId() == null ? "" : conversation.conversationId();
            ((TextView) view.findViewById(R.id.ease_conv_avatar))
                    .setText(id.length() > 0 ? id.substring(0, 1).toUpperCase(Locale.ROOT) : "?");
            ((TextView) view.findViewById(R.id.ease_conv_name)).setText(id);

            TextView unread = (TextView) view.findViewById(R.id.ease_conv_unread);
            int count = conversation.getUnreadMsgCount();
            if (count > 0) {
                unread.setText(count > 99 ? "99+" : String.valueOf(count));
                unread.setVisibility(View.VISIBLE);
            } else {
                unread.setVisibility(View.GONE);
            }

            TextView message = (TextView) view.findViewById(R.id.ease_conv_message);
            TextView time = (TextView) view.findViewById(R.id.ease_conv_time);
            EMMessage last = conversation.getLastMessage();
            if (last != null) {
                String text = helper != null ? helper.onSetItemSecondaryText(last) : null;
                message.setText(text != null ? text : defaultSecondaryText(last));
                time.setText(formatTime(last.getMsgTime()));
            } else {
                message.setText("");
                time.setText("");
            }
            return view;
        }
    }
}
