/*
 * Checks a single runtime permission and, when it is missing, asks the user for it through the
 * support library.
 */
package com.dralalia.xldutils.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * 运行时权限。
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * 已有权限时返回 true；否则向用户申请（结果以 requestCode 回到 activity 的 onRequestPermissionsResult）并返回 false。
     * 用户拒绝过一次时先用 reason（如 "获取您的位置信息"）提示为何需要。
     */
    public static boolean requestPermission(Activity activity, String permission, String reason, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // This returns true after the user has denied the permission once without choosing never
        // to be asked again, so the toast appears only on repeat requests.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(activity, "需要" + reason + "的权限", Toast.LENGTH_SHORT).show();
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        // false means only that the request is pending. The outcome arrives later through the
        // Activity callback.
        return false;
    }
}
