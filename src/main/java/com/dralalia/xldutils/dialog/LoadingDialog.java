/*
 * A dialog that inflates the loading layout once in its constructor and lets callers swap its
 * message text later.
 */
package com.dralalia.xldutils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dralalia.xldutils.ResIds;

/**
 * 加载框：转圈加一行提示文字，没有提示文字时只转圈。
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(ResIds.layout.xld_dialog_loading);
        messageView = findViewById(ResIds.id.xld_loading_message);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // Visibility follows each new message, so a dialog reused with empty text collapses the
        // line again.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
