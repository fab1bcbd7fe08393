/* Stand-in for the Hyphenate chat SDK's EMClient: the chat client without the Easemob server. Login accepts
   any non-empty user name and password while the "server" is reachable (setServerReachable), the login
   lasts for the process (isLoggedInBefore), and all callbacks run on the main looper.
   Test/start hooks: receiveTextMessage / receiveMessage hand in a message from another user (held until
   the addressee logs in), setServerReachable, dropConnection / restoreConnection, reset. */
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private Context context;
    private EMOptions options = new EMOptions();
    private volatile String currentUser;
    private volatile boolean connected;
    private volatile boolean serverReachable = true;
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    /** Messages waiting for their addressee to log in. */
    private final List<EMMessage> pending = new ArrayList<EMMessage>();
    private final EMChatManager chatManager = new EMChatManager(this);

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void init(Context context, EMOptions options) {
        this.context = context == null ? null : context.getApplicationContext();
        if (options != null) {
            this.options = options;
        }
    }

    public Context getContext() {
        return context;
    }

    public EMOptions getOptions() {
        return options;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return connected;
    }

    public void login(final String userName, final String password, final EMCallBack callback) {
        final int error;
        if (userName == null || userName.trim().length() == 0) {
            error = EMError.INVALID_USER_NAME;
        } else if (password == null || password.length() == 0) {
            error = EMError.INVALID_PASSWORD;
        } else if (!serverReachable) {
            error = EMError.SERVER_NOT_REACHABLE;
        } else if (currentUser != null && !currentUser.equals(userName)) {
            error = EMError.USER_ALREADY_LOGIN;
        } else {
            error = EMError.EM_NO_ERROR;
        }
        if (error == EMError.EM_NO_ERROR) {
            currentUser = userName;
            connected = true;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error != EMError.EM_NO_ERROR) {
                    if (callback != null) {
                        callback.onError(error, errorText(error));
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
                deliverPending();
            }
        });
    }

    /** Synchronous logout; returns EMError.EM_NO_ERROR. */
    public int logout(boolean unbindToken) {
        currentUser = null;
        connected = false;
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    private void deliverPending() {
        String user = currentUser;
        if (user == null) {
            return;
        }
        List<EMMessage> ready = new ArrayList<EMMessage>();
        synchronized (pending) {
            for (Iterator<EMMessage> it = pending.iterator(); it.hasNext(); ) {
                EMMessage message = it.next();
                if (message.getChatType() != EMMessage.ChatType.Chat || message.getTo() == null
                        || user.equals(message.getTo())) {
                    ready.add(message);
                    it.remove();
                }
            }
        }
        if (!ready.isEmpty()) {
            chatManager.deliver(ready);
        }
    }

    private static String errorText(int error) {
        switch (error) {
            case EMError.INVALID_USER_NAME:
                return "invalid user name";
            case EMError.INVALID_PASSWORD:
                return "invalid password";
            case EMError.SERVER_NOT_REACHABLE:
                return "server not reachable";
            case EMError.USER_ALREADY_LOGIN:
                return "another user is already logged in";
            default:
                return "error " + error;
        }
    }

    // ---- test/start hooks: what the other side of the chat would do ----

    /** Hands in a text message from another user to the logged-in user (or to whoever logs in next). */
    public static EMMessage receiveTextMessage(String from, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.addBody(new EMTextMessageBody(text));
        receiveMessage(message);
        return message;
    }

    /**
     * Hands in a message from another user. Its from must be set; a to left unset means the
     * logged-in user (or whoever logs in next). It reaches the listeners on the main looper.
     */
    public static void receiveMessage(EMMessage message) {
        if (message == null || message.getFrom() == null) {
            throw new IllegalArgumentException("a received message needs a sender");
        }
        message.setDirection(EMMessage.Direct.RECEIVE);
        message.setMsgTime(System.currentTimeMillis());
        synchronized (instance.pending) {
            if (message.getTo() == null && message.getChatType() == EMMessage.ChatType.Chat) {
                message.setTo(instance.currentUser);
            }
            instance.pending.add(message);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (instance.connected) {
                    instance.deliverPending();
                }
            }
        });
    }

    /** While false, logins fail with SERVER_NOT_REACHABLE. */
    public static void setServerReachable(boolean reachable) {
        instance.serverReachable = reachable;
    }

    /**
     * The connection is lost with this error; USER_LOGIN_ANOTHER_DEVICE, USER_REMOVED and
     * SERVER_SERVICE_RESTRICTED also end the login, as on the real server.
     */
    public static void dropConnection(final int errorCode) {
        instance.connected = false;
        if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE || errorCode == EMError.USER_REMOVED
                || errorCode == EMError.SERVER_SERVICE_RESTRICTED) {
            instance.currentUser = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : instance.connectionListeners) {
                    listener.onDisconnected(errorCode);
                }
            }
        });
    }

    /** The connection comes back (if someone is logged in); held messages are then delivered. */
    public static void restoreConnection() {
        if (instance.currentUser == null) {
            return;
        }
        instance.connected = true;
        post(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : instance.connectionListeners) {
                    listener.onConnected();
                }
                instance.deliverPending();
            }
        });
    }

    /** Back to a fresh client: logged out, no conversations, listeners or held messages. */
    public static void reset() {
        instance.currentUser = null;
        instance.connected = false;
        instance.serverReachable = true;
        instance.connectionListeners.clear();
        synchronized (instance.pending) {
            instance.pending.clear();
        }
        instance.chatManager.clear();
    }
}
