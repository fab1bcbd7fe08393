/*
 * Opens a geo: URI for the destination in whichever installed app handles it. A toast is shown
 * instead when the position is 0,0 or when no app can open it.
 */
package com.garbenor.slcxsj.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Locale;

/**
 * 导航到一个地点：交给手机上能处理 geo: 地址的地图应用
 */
public class NavigationUtils {

    /**
     * @param name      目的地的说明（显示在地图应用中）
     * @param latitude  目的地纬度
     * @param longitude 目的地经度
     */
    public static void startNavigation(Context context, String name, double latitude, double longitude) {
        if (latitude == 0 && longitude == 0) {
            Toast.makeText(context, "目的地位置未知", Toast.LENGTH_SHORT).show();
            return;
        }
        // Locale.US keeps the decimal point a dot whatever the phone's language, so 31.23 and
        // 121.47 become "31.230000,121.470000".
        String point = String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
        String label = TextUtils.isEmpty(name) ? "目的地" : name;
        Uri uri = Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(label) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // An activity started from a non-activity context, such as the application, needs a new
        // task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "未找到可以导航的地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}
