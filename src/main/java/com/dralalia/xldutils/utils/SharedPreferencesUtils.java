/*
 * Stores strings, ints and booleans in one private SharedPreferences file held in a static field.
 * init must run first, because every read and write goes through prefs(), which throws
 * IllegalStateException until then. Writes use apply. Reads look the key up in getAll() and
 * convert whatever type is stored there.
 */
package com.dralalia.xldutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralalia.xldutils.Config;


/**
 * 应用的键值存储（一个文件）。应用启动时调用一次 init(Context)。
 * 读取时容忍类型不符：存成字符串的数字可按 int 读，任何值都可按字符串读。
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "xldutils_prefs";
    /**
     * Set by init and shared by every call. It stays null until init runs.
     */
    private static SharedPreferences preferences;

    private SharedPreferencesUtils() {
    }

    /** 用应用的 Context 初始化（同时把 Config 的图片目录设到应用自己的目录下） */
    public static void init(Context context) {
        // Prefers the application context, so the static field does not hold an Activity. It falls
        // back to the given context when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Config.init receives the same context that was used for the preferences.
        Config.init(app);
    }

    private static SharedPreferences prefs() {
        if (preferences == null) {
            throw new IllegalStateException("SharedPreferencesUtils.init(Context) has not been called");
        }
        return preferences;
    }

    public static void save(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // following get already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static void save(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void save(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** 没有时为 "" */
    public static String getString(String key) {
        Object value = prefs().getAll().get(key);
        // Any stored type becomes text. For example, int 5 gives "5" and true gives "true".
        return value != null ? String.valueOf(value) : "";
    }

    /** 没有时为 -1 */
    public static int getInt(String key) {
        return getInt(key, -1);
    }

    public static int getInt(String key, int defaultValue) {
        Object value = prefs().getAll().get(key);
        if (value instanceof Number) {
            // A stored long or float is cut to an int. For example, 3.7f gives 3.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // A string such as " 42 " is trimmed and parsed to 42. "abc" falls back to
                // defaultValue.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /** 没有时为 false */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        Object value = prefs().getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // For a stored string, only "true" in any letter case gives true. Any other string
            // gives false rather than defaultValue.
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
