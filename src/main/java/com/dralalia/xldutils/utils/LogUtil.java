package com.dralalia.xldutils.utils;

import android.util.Log;

/**
 * 调试日志（Logger.log、Utils.log、DeviceUtils.log 都写到这里），标签 "xldutils"。
 */
public class LogUtil {
    private static final String TAG = "xldutils";

    protected LogUtil() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        d(message);
    }
}
