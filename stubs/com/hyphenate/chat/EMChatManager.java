/* Stand-in for the Hyphenate chat SDK's EMChatManager: conversations and messages kept in memory, one store
   per logged-in user (no chat server here). A message sent is stored in its conversation; a message handed
   in through EMClient.receiveMessage is stored as unread and reaches the message listeners on the main
   looper. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();
    /** user name -> (conversation id -> conversation) */
    private final Map<String, Map<String, EMConversation>> stores = new HashMap<String, Map<String, EMConversation>>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Stores the message in its conversation; its status becomes SUCCESS (FAIL when not logged in). */
    public void sendMessage(final EMMessage message) {
        final String user = client.getCurrentUser();
        message.setDirection(EMMessage.Direct.SEND);
        message.setMsgTime(System.currentTimeMillis());
        message.setUnread(false);
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            EMClient.post(new Runnable() {
                @Override
                public void run() {
                    EMCallBack callback = message.getMessageStatusCallback();
                    if (callback != null) {
                        callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                    }
                }
            });
            return;
        }
        message.setFrom(user);
        // No network is involved, so the stub reports SUCCESS on the next main-looper turn and
        // never calls onProgress, while Hyphenate reports the server's answer and a send can still
        // fail after this point.
        message.setStatus(EMMessage.Status.INPROGRESS);
        conversationFor(user, message, true).appendMessage(message);
        EMClient.post(new Runnable() {
            @Override
            public void run() {
                message.setStatus(EMMessage.Status.SUCCESS);
                EMCallBack callback = message.getMessageStatusCallback();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        Map<String, EMConversation> store = store(client.getCurrentUser());
        if (store == null || id == null) {
            return null;
        }
        synchronized (store) {
            EMConversation conversation = store.get(id);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation(id, type == null ? EMConversation.EMConversationType.Chat : type);
                store.put(id, conversation);
            }
            return conversation;
        }
    }

    /** The logged-in user's conversations by id (empty when nobody is logged in). Lock it to iterate. */
    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> store = store(client.getCurrentUser());
        return store != null ? store : Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
    }

    /**
     * This body is empty in the stub, while Hyphenate loads the conversations saved in its local
     * database into memory here.
     */
    public void loadAllConversations() {
        // 全在内存中，无需加载
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        Map<String, EMConversation> store = store(client.getCurrentUser());
        if (store == null) {
            return false;
        }
        EMConversation removed = store.remove(id);
        if (removed != null && deleteMessages) {
            removed.clearAllMessages();
        }
        return removed != null;
    }

    public void markAllConversationsAsRead() {
        Map<String, EMConversation> store = store(client.getCurrentUser());
        if (store == null) {
            return;
        }
        synchronized (store) {
            for (EMConversation conversation : store.values()) {
                conversation.markAllMessagesAsRead();
            }
        }
    }

    public int getUnreadMessageCount() {
        Map<String, EMConversation> store = store(client.getCurrentUser());
        int count = 0;
        if (store != null) {
            synchronized (store) {
                for (EMConversation conversation : store.values()) {
                    count += conversation.getUnreadMsgCount();
                }
            }
        }
        return count;
    }

    /** Stores received messages of the logged-in user and tells the listeners (on the main looper). */
    void deliver(List<EMMessage> messages) {
        String user = client.getCurrentUser();
        if (user == null || messages.isEmpty()) {
            return;
        }
        List<EMMessage> chat = new ArrayList<EMMessage>();
        List<EMMessage> cmd = new ArrayList<EMMessage>();
        for (EMMessage message : messages) {
            message.setDirection(EMMessage.Direct.RECEIVE);
            message.setTo(message.getChatType() == EMMessage.ChatType.Chat ? user : message.getTo());
            message.setStatus(EMMessage.Status.SUCCESS);
            if (message.getType() == EMMessage.Type.CMD) {
                // 透传消息不进会话
                cmd.add(message);
            } else {
                message.setUnread(true);
                conversationFor(user, message, true).appendMessage(message);
                chat.add(message);
            }
        }
        for (EMMessageListener listener : listeners) {
            if (!chat.isEmpty()) {
                listener.onMessageReceived(new ArrayList<EMMessage>(chat));
            }
            if (!cmd.isEmpty()) {
                listener.onCmdMessageReceived(new ArrayList<EMMessage>(cmd));
            }
        }
    }

    void clear() {
        listeners.clear();
        synchronized (stores) {
            stores.clear();
        }
    }

    private EMConversation conversationFor(String user, EMMessage message, boolean create) {
        EMConversation.EMConversationType type;
        switch (message.getChatType()) {
            case GroupChat:
                type = EMConversation.EMConversationType.GroupChat;
                break;
            case ChatRoom:
                type = EMConversation.EMConversationType.ChatRoom;
                break;
            default:
                type = EMConversation.EMConversationType.Chat;
                break;
        }
        Map<String, EMConversation> store = createStore(user);
        String id = message.conversationId();
        synchronized (store) {
            EMConversation conversation = store.get(id);
            if (conversation == null && create) {
                conversation = new EMConversation(id, type);
                store.put(id, conversation);
            }
            return conversation;
        }
    }

    /**
     * The stores live only in memory, so every conversation is lost when the process ends, while
     * Hyphenate keeps each user's conversations in a local database across restarts.
     */
    private Map<String, EMConversation> store(String user) {
        if (user == null) {
            return null;
        }
        return createStore(user);
    }

    private Map<String, EMConversation> createStore(String user) {
        synchronized (stores) {
            Map<String, EMConversation> store = stores.get(user);
            if (store == null) {
                store = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
                stores.put(user, store);
            }
            return store;
        }
    }
}
