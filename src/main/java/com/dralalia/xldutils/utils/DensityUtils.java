/*
 * Converts dp and sp values to whole pixels from the context's display metrics, and reads the
 * screen width in pixels.
 */
package com.dralalia.xldutils.utils;

import android.content.Context;

/**
 * dp、sp 与像素的换算，屏幕宽度。
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example,
        // 12.5 dp at density 3.0 gives 37.5 + 0.5 = 38 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
