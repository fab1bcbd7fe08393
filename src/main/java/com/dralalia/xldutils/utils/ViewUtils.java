/*
 * Wraps a Context taken from an Activity or a Fragment, and offers a toast and the BaseActivity
 * loading dialog on it.
 */
package com.dralalia.xldutils.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.dralalia.xldutils.activitys.BaseActivity;

/**
 * 界面小工具：吐司和加载框。入口 with，拿到后 showToast(…)、showLoading()。
 */
public class ViewUtils {
    private final Context context;

    private ViewUtils(Context context) {
        this.context = context;
    }

    public static ViewUtils with(Activity activity) {
        return new ViewUtils(activity);
    }

    public static ViewUtils with(Fragment fragment) {
        // getActivity returns null for a fragment not attached to an activity. That null then
        // makes showToast do nothing.
        return new ViewUtils(fragment.getActivity());
    }

    /** 短吐司；界面已不在时不显示 */
    public void showToast(String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** 显示界面的加载框（BaseActivity 的那一个，由它的 dismissDialog 关闭） */
    public void showLoading() {
        // Any context that is not a BaseActivity, including null, makes this method do nothing.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoading();
        }
    }
}
