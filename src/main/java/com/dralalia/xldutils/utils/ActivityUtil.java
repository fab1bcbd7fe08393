package com.dralalia.xldutils.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 打开界面的链式写法（逻辑都在 IntentBuilder），这个名字的入口：create / with。
 */
public class ActivityUtil extends IntentBuilder<ActivityUtil> {

    protected ActivityUtil(Context context) {
        super(context);
    }

    protected ActivityUtil(Fragment fragment) {
        super(fragment);
    }

    public static ActivityUtil create(Context context) {
        return new ActivityUtil(context);
    }

    public static ActivityUtil create(Fragment fragment) {
        return new ActivityUtil(fragment);
    }

    public static ActivityUtil with(Context context) {
        return new ActivityUtil(context);
    }
}
