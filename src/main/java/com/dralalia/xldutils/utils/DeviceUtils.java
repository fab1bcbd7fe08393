/*
 * Reads the device's own phone number and checks whether a service with a given class name is
 * running, both through Android system services. Each method returns an empty string or false when
 * the system service or its data is absent, rather than failing.
 */
package com.dralalia.xldutils.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * 设备信息：本机号码，服务是否在运行。
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /** 本机号码；没有 READ_PHONE_STATE 权限或 SIM 卡不提供时为 "" */
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = manager != null ? manager.getLine1Number() : null;
            return number != null ? number : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    /** 本应用里类名为 className 的服务是否在运行 */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for as many entries as the system will return, so the search does
        // not leave any running service out.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // The match is on the full class name from the service's ComponentName, so className
            // must be the package-qualified name.
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
