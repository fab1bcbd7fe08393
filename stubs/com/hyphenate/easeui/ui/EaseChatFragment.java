/* Stand-in for EaseUI's EaseChatFragment: a plain chat screen over the (stand-in) Hyphenate client. Arguments
   chatType (1 single, 2 group) and userId (the other party or group). Shows the conversation, sends text,
   sends a location picked on EaseMapActivity, opens a location message there, and marks the conversation
   read while shown. */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseConversationList;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {
    protected static final int REQUEST_CODE_MAP = 1;
    /** Rows more than this far apart (ms) get their own time line. */
    private static final long TIME_GAP = 5 * 60 * 1000L;

    protected int chatType = EaseConstant.CHATTYPE_SINGLE;
    protected String toChatUsername;
    protected EMConversation conversation;

    protected ListView listView;
    protected EditText inputView;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private MessageAdapter adapter;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> received) {
            for (EMMessage message : received) {
                if (toChatUsername != null && toChatUsername.equals(message.conversationId())) {
                    refreshOnUiThread();
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> received) {
        }

        // Read receipts are ignored in this stub, so the list is not redrawn when the other side
        // reads a message; EaseUI's EaseChatFragment refreshes its message list here.
        @Override
        public void onMessageRead(List<EMMessage> received) {
        }

        // Delivery receipts are ignored in this stub, with no refresh; EaseUI's EaseChatFragment
        // refreshes its message list when messages are delivered.
        @Override
        public void onMessageDelivered(List<EMMessage> received) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            refreshOnUiThread();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
            toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
        }
        ((TextView) view.findViewById(R.id.ease_chat_title)).setText(toChatUsername);
        view.findViewById(R.id.ease_chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        listView = (ListView) view.findViewById(R.id.ease_chat_list);
        inputView = (EditText) view.findViewById(R.id.ease_chat_input);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                EMMessage message = messages.get(position);
                if (message.getBody() instanceof EMLocationMessageBody) {
                    showLocation((EMLocationMessageBody) message.getBody());
                }
            }
        });
        view.findViewById(R.id.ease_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    sendTextMessage(text);
                    inputView.setText("");
                }
            }
        });
        view.findViewById(R.id.ease_chat_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 无经纬度启动即为选点模式
                startActivityForResult(new Intent(getActivity(), EaseMapActivity.class), REQUEST_CODE_MAP);
            }
        });
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MAP && resultCode == Activity.RESULT_OK && data != null) {
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            String address = data.getStringExtra("address");
            if (latitude != 0 || longitude != 0) {
                sendLocationMessage(latitude, longitude, address);
            }
        }
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendLocationMessage(double latitude, double longitude, String address) {
        sendMessage(EMMessage.createLocationSendMessage(latitude, longitude, address, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshOnUiThread();
            }

            @Override
            public void onError(int code, String error) {
                refreshOnUiThread();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        refresh();
    }

    /** Opens the location screen showing a received or sent place. */
    protected void showLocation(EMLocationMessageBody body) {
        Intent intent = new Intent(getActivity(), EaseMapActivity.class);
        intent.putExtra("latitude", body.getLatitude());
        intent.putExtra("longitude", body.getLongitude());
        intent.putExtra("address", body.getAddress());
        startActivity(intent);
    }

    private void refreshOnUiThread() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    /** Reloads the conversation's messages and marks them read. */
    public void refresh() {
        if (adapter == null || toChatUsername == null) {
            return;
        }
        EMConversation.EMConversationType type = chatType == EaseConstant.CHATTYPE_GROUP
                ? EMConversation.EMConversationType.GroupChat
                : chatType == EaseConstant.CHATTYPE_CHATROOM
                ? EMConversation.EMConversationType.ChatRoom
                : EMConversation.EMConversationType.Chat;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type, true);
        messages.clear();
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
    }

    protected String messageText(EMMessage message) {
        if (message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        if (message.getBody() instanceof EMLocationMessageBody) {
            return getString(R.string.ease_location_message, ((EMLocationMessageBody) message.getBody()).getAddress());
        }
        return getString(R.string.ease_unsupported_message);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_message, parent, false);
            }
            EMMessage message = getItem(position);
            boolean sent = message.direct() == EMMessage.Direct.SEND;

            TextView time = (TextView) view.findViewById(R.id.ease_row_time);
            boolean showTime = position == 0
                    || message.getMsgTime() - getItem(position - 1).getMsgTime() >= TIME_GAP;
            time.setVisibility(showTime ? View.VISIBLE : View.GONE);
            time.setText(EaseConversationList.formatTime(message.getMsgTime()));

            TextView bubble = (TextView) view.findViewById(R.id.ease_row_bubble);
            bubble.setText(messageText(message));
            bubble.setBackgroundResource(sent ? R.drawable.ease_bubble_sent_bg : R.drawable.ease_bubble_received_bg);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bubble.getLayoutParams();
            params.gravity = sent ? Gravity.END : Gravity.START;
            bubble.setLayoutParams(params);

            TextView status = (TextView) view.findViewById(R.id.ease_row_status);
            status.setVisibility(sent && message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            LinearLayout.LayoutParams statusParams = (LinearLayout.LayoutParams) status.getLayoutParams();
            statusParams.gravity = Gravity.END;
            status.setLayoutParams(statusParams);
            return view;
        }
    }
}
