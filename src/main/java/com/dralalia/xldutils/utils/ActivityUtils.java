package com.dralalia.xldutils.utils;

import android.support.v4.app.Fragment;

/**
 * 打开界面的链式写法（逻辑都在 IntentBuilder），这个名字的入口：from。
 */
public class ActivityUtils extends IntentBuilder<ActivityUtils> {

    protected ActivityUtils(Fragment fragment) {
        super(fragment);
    }

    public static ActivityUtils from(Fragment fragment) {
        return new ActivityUtils(fragment);
    }
}
