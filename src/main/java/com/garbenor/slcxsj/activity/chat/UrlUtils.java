/*
 * parseUri turns a null or empty input into an empty string, so Uri.parse never receives null.
 * decodeSafely returns "" for null or the literal text "null", otherwise URL-decodes as UTF-8,
 * returning the input unchanged if that charset is unsupported.
 */
package com.garbenor.slcxsj.activity.chat;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlUtils {
    public static Uri parseUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            uri = "";
        }
        return Uri.parse(uri);
    }

    public static String decodeSafely(String encoded) {
        String decoded;
        try {
            decoded = isNullOrNullString(encoded) ? "" : URLDecoder.decode(encoded, "utf-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            decoded = encoded;
        }
        return decoded;
    }

    public static boolean isNullOrNullString(CharSequence str) {
        // TextUtils.equals compares content, so any CharSequence spelling "null" counts.
        return str == null || TextUtils.equals(str, "null");
    }
}
