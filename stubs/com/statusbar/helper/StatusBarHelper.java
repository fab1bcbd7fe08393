/* Stand-in for StatusBarHelper (com.statusbar.helper), the readable twin of the ImmersionBar chain the
 * other screens use: each call is handed to ImmersionBar. */
package com.statusbar.helper;

import android.app.Activity;

import com.gyf.barlibrary.ImmersionBar;

public class StatusBarHelper {

    private final ImmersionBar bar;

    private StatusBarHelper(Activity activity) {
        this.bar = ImmersionBar.with(activity);
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public StatusBarHelper darkFont(boolean darkFont) {
        bar.statusBarDarkFont(darkFont);
        return this;
    }

    public StatusBarHelper fitsSystemWindows(boolean fits) {
        bar.fitsSystemWindows(fits);
        return this;
    }

    /** 颜色资源 id */
    public StatusBarHelper barColor(int colorRes) {
        bar.statusBarColor(colorRes);
        return this;
    }

    public void apply() {
        bar.init();
    }
}
