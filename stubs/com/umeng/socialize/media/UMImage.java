/* Stand-in for the Umeng share SDK's UMImage: an image to share, here made from a drawable or mipmap
 * resource of the app and handed on as an android.resource:// URI. */
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public class UMImage {

    private final Context context;
    private final int resId;

    public UMImage(Context context, int resId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    /** android.resource://包名/类型/名字 */
    public Uri toUri() {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getResources().getResourcePackageName(resId))
                .appendPath(context.getResources().getResourceTypeName(resId))
                .appendPath(context.getResources().getResourceEntryName(resId))
                .build();
    }
}
