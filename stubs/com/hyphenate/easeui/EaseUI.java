/* Stand-in for EaseUI's EaseUI: the kit's entry point; init sets up the (stand-in) chat client. */
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();

    private Context appContext;
    private boolean inited;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return instance;
    }

    /** Initialises the chat client once; later calls return true without doing anything. */
    public synchronized boolean init(Context context, EMOptions options) {
        if (inited) {
            return true;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EMClient.getInstance().init(appContext, options == null ? new EMOptions() : options);
        inited = true;
        return true;
    }

    public Context getContext() {
        return appContext;
    }
}
