/* Stand-in for the Weibo SDK's ResourceManager (bundled with the Umeng share SDK): only its dp-to-pixel
 * conversion, which the app borrows. */
package com.sina.weibo.sdk.utils;

import android.content.Context;

public class ResourceManager {

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
