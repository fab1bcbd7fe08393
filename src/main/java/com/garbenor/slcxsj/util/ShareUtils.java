/*
 * Opens a share panel offering the same five platforms in both methods, which differ in how the
 * content is built. share packs a fixed app icon, the title and the text followed directly by the
 * URL into a ShareContent, while shareWithMedia passes the caller's image and the text without the
 * URL appended through the ShareAction builder calls.
 */
package com.garbenor.slcxsj.util;

import android.app.Activity;

import com.garbenor.app.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareUtils {
    /**
     * 分享文字
     * @param text 分享的文字
     */
    public static void share(Activity activity, String text, String title, String shareUrl){
        SHARE_MEDIA[] shareMedies = {
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE};
        // The image is always the bundled share icon, whatever is being shared.
        UMImage media = new UMImage(activity, R.mipmap.icon_fenxiang);
        ShareContent shareContent = new ShareContent();
        shareContent.mMedia = media;
        shareContent.mTitle = title;
        // The URL is joined with no separator, so text must end with its own space or punctuation
        // if one is wanted.
        shareContent.mText = text + shareUrl;
        shareContent.mTargetUrl = shareUrl;
        new ShareAction(activity)
                .setDisplayList(shareMedies)
                .setShareContent(shareContent)
                .open();
    }

    /**
     * 分享文字
     * @param text 分享的文字
     */
    public static void shareWithMedia(Activity activity, String text, String title, String shareUrl, UMImage media){
        SHARE_MEDIA[] shareMedies = {
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE};
        new ShareAction(activity)
                .setDisplayList(shareMedies)
                .withText(text)
                .withTitle(title)
                .withTargetUrl(shareUrl)
                .withMedia(media)
                .open();
    }
}
