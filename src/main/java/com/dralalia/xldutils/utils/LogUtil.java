/*
 * Writes debug messages to Logcat under one fixed tag.
 */
package com.dralalia.xldutils.utils;

import android.util.Log;

/**
 * 调试日志，标签 "xldutils"。
 */
public class LogUtil {
    private static final String TAG = "xldutils";

    private LogUtil() {
    }

    public static void d(String message) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        Log.d(TAG, String.valueOf(message));
    }
}
