/*
 * Applies the library's no-title dialog theme to every subclass. setStyle must run in onCreate,
 * before the dialog is built.
 */
package com.dralalia.xldutils.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dralalia.xldutils.ResIds;

/**
 * 对话框基类：无标题、透明窗口，内容由子类的布局画（子类在 onActivityCreated 里定窗口大小和位置）。
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, ResIds.style.Theme_XldDialog);
    }
}
