package com.dralalia.xldutils.utils;

import android.content.Context;

/**
 * 打开界面的链式写法（逻辑都在 IntentBuilder），这个名字的入口：from / with。
 */
public class ActivityLauncher extends IntentBuilder<ActivityLauncher> {

    protected ActivityLauncher(Context context) {
        super(context);
    }

    public static ActivityLauncher with(Context context) {
        return new ActivityLauncher(context);
    }

    public static ActivityLauncher from(Context context) {
        return new ActivityLauncher(context);
    }
}
