/*
 * Keeps a single process-wide receiver for connectivity broadcasts and a static list of observers.
 * Each broadcast becomes, for every observer, either a connected call with the current network
 * type or a disconnected call. Registering and unregistering are synchronized on the class, so the
 * receiver is registered at most once, and unregistering also empties the observer list.
 */
package com.dralalia.xldutils.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络连接变化的广播接收者（运行时注册，需要 ACCESS_NETWORK_STATE 权限）：每次变化把连上或断开告诉登记的观察者。
 */
public class NetStateReceiver extends BroadcastReceiver {

    private static final List<NetChangeObserver> observers = new ArrayList<>();
    private static NetStateReceiver receiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean available = NetUtils.isNetworkAvailable(context);
        NetUtils.NetType type = NetUtils.getAPNType(context);
        List<NetChangeObserver> copy;
        synchronized (observers) {
            // Observers are called on a snapshot taken under the lock, so one observer can
            // register another during the callback without disturbing this loop.
            copy = new ArrayList<>(observers);
        }
        for (NetChangeObserver observer : copy) {
            if (available) {
                observer.onNetConnected(type);
            } else {
                observer.onNetDisconnected();
            }
        }
    }

    public static synchronized void registerNetworkStateReceiver(Context context) {
        if (receiver == null) {
            receiver = new NetStateReceiver();
            // Registered on the application context, so it stays registered until
            // unRegisterNetworkStateReceiver is called, independent of any single activity.
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void unRegisterNetworkStateReceiver(Context context) {
        if (receiver != null) {
            try {
                context.getApplicationContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // 已经注销过
            }
            receiver = null;
        }
        // 观察者随接收者一起去掉，重新注册时由调用者重新登记
        synchronized (observers) {
            observers.clear();
        }
    }

    public static void registerObserver(NetChangeObserver observer) {
        synchronized (observers) {
            // Null and already-registered observers are ignored; duplicates are found with equals.
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }
}
