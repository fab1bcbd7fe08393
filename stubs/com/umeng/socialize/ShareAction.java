/* Stand-in for the Umeng share SDK's ShareAction: open() shows the share board (a list dialog of the
 * display list); the chosen target gets the content through an ACTION_SEND intent, sent to that
 * target's app when it is installed, else through the system chooser. */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private final ShareContent content = new ShareContent();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        if (list != null && list.length > 0) {
            displayList = list;
        }
        return this;
    }

    public ShareAction setShareContent(ShareContent shareContent) {
        content.mText = shareContent.mText;
        content.mTitle = shareContent.mTitle;
        content.mTargetUrl = shareContent.mTargetUrl;
        content.mMedia = shareContent.mMedia;
        return this;
    }

    public ShareAction withText(String text) {
        content.mText = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        content.mTitle = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        content.mTargetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        content.mMedia = image;
        return this;
    }

    /** 显示分享面板 */
    public void open() {
        final SHARE_MEDIA[] targets = displayList;
        String[] names = new String[targets.length];
        for (int i = 0; i < targets.length; i++) {
            names[i] = targets[i].getShowWord();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        share(targets[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** 分享到一个平台 */
    public void share(SHARE_MEDIA platform) {
        // The content goes out as a plain ACTION_SEND intent, so no platform SDK is called and no
        // share result comes back, unlike the Umeng SDK, which shares through each platform's SDK
        // and reports to a UMShareListener.
        Intent send = new Intent(Intent.ACTION_SEND);
        String text = content.mText == null ? "" : content.mText;
        if (!TextUtils.isEmpty(content.mTargetUrl) && !text.contains(content.mTargetUrl)) {
            text = text + " " + content.mTargetUrl;
        }
        send.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(content.mTitle)) {
            send.putExtra(Intent.EXTRA_SUBJECT, content.mTitle);
        }
        if (content.mMedia != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, content.mMedia.toUri());
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        Intent direct = new Intent(send).setPackage(platform.getPackageName());
        if (direct.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(direct);
        } else {
            activity.startActivity(Intent.createChooser(send, platform.getShowWord()));
        }
    }
}
