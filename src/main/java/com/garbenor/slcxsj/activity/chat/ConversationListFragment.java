/*
 * Shows the chat client's conversations that hold at least one message, newest first, in an
 * EaseConversationList, and keeps the list and a connection error bar current. Setup waits for
 * first visibility: it registers with the host for mark-all-read requests, finds the views, loads
 * the list and adds a connection listener that onDestroy removes. Every reload goes through
 * refreshConversations, which queues a single MSG_REFRESH on the handler; the same handler shows
 * or hides the error bar for codes 0 and 1 posted by the connection listener. A conflict flag,
 * kept across saved state, suppresses the reload when the fragment is unhidden.
 */
package com.garbenor.slcxsj.activity.chat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.garbenor.app.R;
import com.garbenor.slcxsj.dialog.MessageDialog;
import com.garbenor.slcxsj.fragment.LazyFragment;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ConversationListFragment extends LazyFragment implements EaseConversationList
        .EaseConversationListHelper, ConversationReadListener {
    /**
     * Last value from onHiddenChanged; onResume skips its reload while it is true.
     */
    protected boolean hidden;
    /**
     * This same list object is given to conversationList.init and later cleared and refilled in
     * place before refresh(), so the reference handed over stays current.
     */
    protected List<EMConversation> conversations = new ArrayList<EMConversation>();
    protected EaseConversationList conversationList;
    protected FrameLayout errorItemLayout;
    /**
     * Set for a removed user, a login on another device or a restricted service, and restored from
     * the "isConflict" key.
     */
    protected boolean conflict;

    /**
     * Callbacks only post codes to the handler, so view changes run on the handler's thread;
     * conflict disconnects set the flag and leave the error bar alone.
     */
    protected EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onDisconnected(int error) {
            // these error codes mark a conflict; any other shows the error bar
            if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE
                    || error == EMError.SERVER_SERVICE_RESTRICTED) {
                conflict = true;
            } else {
                handler.sendEmptyMessage(0);
            }

        }

        @Override
        public void onConnected() {
            handler.sendEmptyMessage(1);
        }
    };
    private EaseConversationListFragment.EaseConversationListItemClickListener itemClickListener;
    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * the fragment; codes 0 and 1 toggle the error bar, MSG_REFRESH reloads the list.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // conversationList is assigned only in initViews, so this case relies on the views
                // having been found first.
                case MSG_REFRESH:
                    conversations.clear();
                    conversations.addAll(loadConversations());
                    conversationList.refresh();
                    break;
                case 0:
                    showErrorItem();
                    break;
                case 1:
                    hideErrorItem();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Chosen as 2 to stay apart from the error bar codes 0 and 1.
     */
    private static final int MSG_REFRESH = 2;
    /**
     * Host from onAttach, tested against ConversationReadHost when registering.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_conversation_list;
    }

    @Override
    protected void onFirstVisibleToUser() {
        // initViews has to precede setupList, which uses conversationList right away.
        registerListener();
        initViews();
        setupList();
    }

    void registerListener() {
        // Hosts that don't implement ConversationReadHost never get this fragment as a listener,
        // so markAllRead then only runs if called directly; each call adds again, leaving
        // duplicates to the host.
        if (context instanceof ConversationReadHost) {
            ((ConversationReadHost) context).addReadListener(this);
        }
    }

    void unregisterListener() {
        if (context instanceof ConversationReadHost) {
            ((ConversationReadHost) context).removeReadListener(this);
        }
    }

    @Override
    protected void onVisibleToUser() {
        registerListener();
    }

    @Override
    protected void onInvisibleToUser() {
        // Paired with onVisibleToUser so the host only holds this listener while it is visible.
        unregisterListener();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the flag written in onSaveInstanceState so a recreated fragment still skips the
        // unhide reload.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            conflict = true;
    }

    protected void initViews() {
        conversationList = (EaseConversationList) getView().findViewById(R.id.list);
        errorItemLayout = (FrameLayout) getView().findViewById(R.id.fl_error_item);
    }

    /**
     * Runs after initViews, once for each new view. The connection listener added here is removed
     * in onDestroy.
     */
    protected void setupList() {
        conversations.clear();
        conversations.addAll(loadConversations());
        conversationList.init(conversations, this);
        conversationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                EMConversation emConversation = conversationList.getItem(position);
                // chat type: 2 for a group, 1 for a single chat
                int type = emConversation.isGroup() ? 2 : 1;
                // ChatActivity rejects an empty or "0" conversation id and passes these extras on
                // to its chat fragment.
                ActivityUtil.create(ConversationListFragment.this).go(ChatActivity
                        .class).put("chatType", type).put("userId", emConversation.conversationId())
                        .start();
            }
        });
        conversationList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                EMConversation conversation = conversationList.getItem(position);
                confirmDelete(conversation);
                // Returning true consumes the long press, so the item click listener does not also
                // open the chat.
                return true;
            }
        });
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    void confirmDelete(final EMConversation conversation) {
        final MessageDialog dialog = new MessageDialog("您确定要删除该聊天记录么？删除后不可恢复！");
        dialog.setConfirmListener(new MessageDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Runs only after the user confirms; the list is reloaded right after so the row
                // disappears.
                EMClient.getInstance().chatManager().deleteConversation(conversation
                        .conversationId(), true);
                refreshConversations();
            }
        });
        dialog.show(getChildFragmentManager(), "delete");
    }

    @Override
    public String onSetItemSecondaryText(EMMessage lastMessage) {
        String ret = "";
        switch (lastMessage.getType()) {
            case LOCATION:
                // Received locations show a fixed literal, sent ones the location_prefix resource.
                ret = lastMessage.direct() == EMMessage.Direct.RECEIVE ? "[位置]" : getString(R
                        .string.location_prefix);
                break;
            case IMAGE:
                ret = getString(R.string.picture);
                break;
            case VOICE:
                ret = getString(R.string.voice_prefix);
                break;
            case VIDEO:
                ret = getString(R.string.video);
                break;
            case TXT:
                EMTextMessageBody txtBody = (EMTextMessageBody) lastMessage.getBody();
                // Flags are tested in order voice call, video call, big expression, then plain
                // text; the first true one wins.
                if (lastMessage.getBooleanAttribute("is_voice_call", false)) {
                    ret = getString(R.string.voice_call) + txtBody.getMessage();
                } else if (lastMessage.getBooleanAttribute("is_video_call",
                        false)) {
                    ret = getString(R.string.video_call) + txtBody.getMessage();
                } else if (lastMessage.getBooleanAttribute("em_is_big_expression", false)) {
                    // A big expression with empty text falls back to the dynamic_expression
                    // string.
                    if (!TextUtils.isEmpty(txtBody.getMessage())) {
                        ret = txtBody.getMessage();
                    } else {
                        ret = getString(R.string.dynamic_expression);
                    }
                } else {
                    ret = txtBody.getMessage();
                }
                break;
            case FILE:
                ret = getString(R.string.file);
                break;
            default:
                LogUtil.d("error, unknow type");
                // Unhandled types log and return an empty preview rather than a partial one.
                return "";
        }

        return ret;
    }

    protected void hideErrorItem() {
        errorItemLayout.setVisibility(View.GONE);
    }

    protected void showErrorItem() {
        errorItemLayout.setVisibility(View.VISIBLE);
    }

    public void refreshConversations() {
        // Collapses bursts: three calls before the handler runs leave one queued MSG_REFRESH and
        // so one reload.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    protected List<EMConversation> loadConversations() {
        Map<String, EMConversation> cons = EMClient.getInstance().chatManager()
                .getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // The map's lock is held only while pairs are copied out; sorting and unwrapping run after
        // it is released.
        synchronized (cons) {
            for (EMConversation conversation : cons.values()) {
                // Empty conversations are skipped, so getLastMessage is only read where a message
                // exists.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage()
                            .getMsgTime(), conversation));
                }
            }
        }
        try {
            sortByTime(sortList);
        } catch (Exception e) {
            // A failed sort is printed and the list is still returned in whatever order it then
            // holds.
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * sort by message time, newest first
     */
    private void sortByTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {
                // equals compares the boxed Long values; == would compare references. Equal times
                // give 0, and the stable sort keeps their map order.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    // Example: times 100 and 200 return 1 here, so the pair with 200 is placed
                    // first.
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // A conflict suppresses this reload; onResume below does not check it.
        if (!hidden && !conflict) {
            refreshConversations();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refreshConversations();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the host window's keyboard mode, then drops the listener added in setupList.
        adjustSoftInput();
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (conflict) {
            // The key is written only when true; a missing key reads back as false.
            outState.putBoolean("isConflict", true);
        }
    }

    @Override
    public void markAllRead() {
        try {
            // A failure to mark is ignored so the list is still reloaded below.
            EMClient.getInstance().chatManager().markAllConversationsAsRead();
        } catch (Exception ignored) {
        }
        refreshConversations();
    }

    /**
     * 调整键盘事件
     */
    public void adjustSoftInput() {
        // Applies to the whole host activity window and stays in effect after this fragment is
        // gone.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
