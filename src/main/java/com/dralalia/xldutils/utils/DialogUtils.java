/*
 * Builds and shows AlertDialogs. showDialog sets the title, message, up to two buttons and one
 * cancelable flag, and showConfirmDialog calls it with a single button and cancelable set to true.
 * The dialog is returned whether or not it was shown.
 */
package com.dralalia.xldutils.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 提示对话框。按钮文字为空时不显示该按钮；点任一按钮后对话框关闭。
 */
public class DialogUtils {

    private DialogUtils() {
    }

    public static AlertDialog showDialog(Context context, String title, String message, boolean cancelable,
                                         String positiveText, String negativeText,
                                         DialogInterface.OnClickListener onPositive,
                                         DialogInterface.OnClickListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, onPositive);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, onNegative);
        }
        AlertDialog dialog = builder.create();
        // cancelable drives both setCancelable for the back key and this outside-touch setting, so
        // one flag covers both ways of closing without a button.
        dialog.setCanceledOnTouchOutside(cancelable);
        // Nothing is shown for an Activity that is finishing, because its window is going away. A
        // non-Activity context always shows the dialog.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        // The dialog is returned even when it was not shown, so the caller can still show or
        // dismiss it.
        return dialog;
    }

    /** 确认框：标题、内容、一个确定按钮，点外面或返回键可关闭 */
    public static AlertDialog showConfirmDialog(Activity activity, String title, String message,
                                                String positiveText, DialogInterface.OnClickListener onPositive) {
        return showDialog(activity, title, message, true, positiveText, null, onPositive, null);
    }
}
