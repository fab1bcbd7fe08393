/*
 * Opens the dialer with a number filled in, and shows a toast instead when the number is empty or
 * no app can handle the dial intent.
 */
package com.dralalia.xldutils.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 打电话：打开拨号界面并填好号码（由用户按拨出，不需要 CALL_PHONE 权限）。
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    public static void call(Context context, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(context, "没有电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
        // Starting an activity from a non-Activity context, such as an Application or a Service,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "无法拨打电话", Toast.LENGTH_SHORT).show();
        }
    }
}
