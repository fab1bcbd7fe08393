/* Stand-in for the AMap location SDK's AMapLocationClient: a device whose fix comes from a setting or a test
   (no positioning hardware or AMap server here). startLocation() delivers a fix on the main looper to every
   listener, and again every interval unless the option asks for one fix only.
   The fix: setFix(...) from a test, else the system properties amap.lat / amap.lng (default 26.64702,
   106.63018, in Guiyang) with amap.province / amap.city / amap.district / amap.address. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static final double DEFAULT_LAT = 26.64702;
    private static final double DEFAULT_LNG = 106.63018;

    /** The fix set by a test; null means the one from the system properties. */
    private static AMapLocation testFix;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private AMapLocation lastLocation;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            deliverFix();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        // 设备替身不需要上下文
    }

    /** Adds a listener (several may listen, as in the real SDK). */
    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option.clone();
        }
    }

    /** Starts (or restarts) locating: the first fix comes as soon as the main looper runs. */
    public void startLocation() {
        handler.removeCallbacks(tick);
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastLocation == null ? null : lastLocation.copy();
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void deliverFix() {
        AMapLocation fix = currentFix();
        fix.setTime(System.currentTimeMillis());
        if (!option.isNeedAddress()) {
            fix.setAddress("");
            fix.setProvince("");
            fix.setCity("");
            fix.setDistrict("");
        }
        lastLocation = fix;
        for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(listeners)) {
            listener.onLocationChanged(fix.copy());
        }
    }

    // ---- the device's fix: settings and test hooks ----

    /** Test hook: from now on the device reports this point (running clients at their next interval). */
    public static synchronized void setFix(double latitude, double longitude, String address) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10f);
        fix.setAddress(address == null ? "" : address);
        testFix = fix;
    }

    /** Test hook: the device reports this fix as given (e.g. with an error code). */
    public static synchronized void setFix(AMapLocation fix) {
        testFix = fix == null ? null : fix.copy();
    }

    /** Test hook: back to the fix from the system properties. */
    public static synchronized void resetFix() {
        testFix = null;
    }

    /** A copy of the fix the device reports now. */
    public static synchronized AMapLocation currentFix() {
        if (testFix != null) {
            return testFix.copy();
        }
        double lat = parse(System.getProperty("amap.lat"), DEFAULT_LAT);
        double lng = parse(System.getProperty("amap.lng"), DEFAULT_LNG);
        boolean defaultPoint = lat == DEFAULT_LAT && lng == DEFAULT_LNG;
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10f);
        fix.setProvince(System.getProperty("amap.province", defaultPoint ? "贵州省" : ""));
        fix.setCity(System.getProperty("amap.city", defaultPoint ? "贵阳市" : ""));
        fix.setDistrict(System.getProperty("amap.district", ""));
        String address = System.getProperty("amap.address");
        if (address == null) {
            address = fix.getProvince() + fix.getCity() + fix.getDistrict();
        }
        fix.setAddress(address);
        return fix;
    }

    private static double parse(String value, double fallback) {
        if (value == null || value.trim().length() == 0) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
