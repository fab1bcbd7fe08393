/*
 * Reads the active network from ConnectivityManager and reports whether it is connected and what
 * kind it is.
 */
package com.dralalia.xldutils.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态查询。
 */
public final class NetUtils {

    /** 网络类型：WIFI、移动网络（CMNET/CMWAP）、无网络 */
    public enum NetType {
        WIFI, CMNET, CMWAP, NONE
    }

    private NetUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static NetType getAPNType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A missing or unconnected network is NONE, and connected Wi-Fi is WIFI. Every other
        // connected type is mobile, split by its extra info.
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        String extra = info.getExtraInfo();
        // Extra info "cmwap" contains "wap" and gives CMWAP. Any other value, or none, gives
        // CMNET.
        if (extra != null && extra.toLowerCase().contains("wap")) {
            return NetType.CMWAP;
        }
        return NetType.CMNET;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }
}
