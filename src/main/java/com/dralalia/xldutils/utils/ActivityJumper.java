package com.dralalia.xldutils.utils;

import android.content.Context;

/**
 * 打开界面的链式写法（逻辑都在 IntentBuilder），这个名字的入口：from。
 */
public class ActivityJumper extends IntentBuilder<ActivityJumper> {

    protected ActivityJumper(Context context) {
        super(context);
    }

    public static ActivityJumper from(Context context) {
        return new ActivityJumper(context);
    }
}
