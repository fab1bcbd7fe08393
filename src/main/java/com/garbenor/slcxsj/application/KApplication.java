/*
 * Sets up preferences, Fresco and the chat SDK once at process start, in that order, and exposes
 * the Application through a static getter. Static location fields carry the last fix between
 * screens. A lazily created registration object outlives the pages that fill it in.
 * clearPendingViews detaches views of finishing activities from the input method manager.
 */
package com.garbenor.slcxsj.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.garbenor.slcxsj.entity.DriverMessage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import java.lang.reflect.Field;

public class KApplication extends Application {

    /**
     * Assigned in onCreate; getInstance returns null before then.
     */
    private static KApplication instance;

    /**
     * 最近一次定位（MainActivity 的定位回调写入，心跳回复读取）
     */
    public static double latitude;
    public static double longitude;
    public static String currentCity;
    /**
     * 定位的方向角
     */
    public static float bearing;

    /**
     * 注册第二步填写中的资料，退出页面后保留
     */
    private DriverMessage driverMessage;

    public static KApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so anything initialised below that calls getInstance already gets this
        // object.
        instance = this;

        SharedPreferencesUtils.init(this);

        // Robolectric 下没有 so 库，SoLoader 需先进入测试模式，否则 Fresco.initialize 抛异常
        if ("robolectric".equals(Build.FINGERPRINT)) {
            SoLoader.setInTestMode();
        }
        Fresco.initialize(this);

        // 聊天
        EMOptions options = new EMOptions();
        // Turns off automatic acceptance of invitations; the options must be complete before init,
        // which receives them.
        options.setAcceptInvitationAlways(false);
        EMClient.getInstance().init(this, options);
    }

    /**
     * 注册资料，没有时新建一份
     */
    public DriverMessage getDriverMessage() {
        // The same object is returned until setDriverMessage replaces it; setting null makes the
        // next call create a fresh, empty one.
        if (driverMessage == null) {
            driverMessage = new DriverMessage();
        }
        return driverMessage;
    }

    public void setDriverMessage(DriverMessage driverMessage) {
        this.driverMessage = driverMessage;
    }

    /**
     * 页面销毁后，输入法管理器仍持有该页面的视图（等待处理的输入焦点），这里把属于已销毁页面的视图清掉，
     * 避免页面无法回收。
     */
    public void clearPendingViews() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each name is tried on its own; a field that does not exist on the running platform
        // version throws and is skipped by the catch.
        String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fieldNames) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                // setAccessible is required because these fields are not public members of the
                // framework class.
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only a view whose context is itself an Activity that is finishing is cleared;
                // views of live pages, or views with a wrapped context, are left in place.
                if (value instanceof View) {
                    Context context = ((View) value).getContext();
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        field.set(imm, null);
                    }
                }
            } catch (Throwable ignored) {
                // 该系统版本没有这个字段
            }
        }
    }
}
