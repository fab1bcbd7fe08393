/*
 * Keeps the host Activity as the context from attach onward, along with its screen width, and owns
 * one reusable loading dialog that subclasses show and hide. The dialog is created on first use,
 * updated in place on later calls, and dismissed when the fragment is destroyed.
 */
package com.dralalia.xldutils.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dralalia.xldutils.ResIds;
import com.dralalia.xldutils.dialog.LoadingDialog;
import com.dralalia.xldutils.utils.DensityUtils;
import com.dralalia.xldutils.utils.ViewUtils;

public class BaseFragment extends Fragment {
    protected Context context;
    private LoadingDialog loadingDialog;
    protected int screenWidth;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        screenWidth = DensityUtils.getScreenWidth(context);//设置通用的屏幕框量
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns null before the view is created or after it is torn down. The cast is unchecked, so
     * a wrong target type fails with ClassCastException where the result is assigned.
     */
    public final <T extends View> T findView(int id) {
        if (getView() == null) return null;
        return (T) getView().findViewById(id);
    }

    protected void showLoading() {
        showLoading("加载中...");
    }

    protected void showLoading(CharSequence message) {
        showLoading(message, false);
    }

    /**
     * Does nothing before onAttach. Repeated calls update the message and the outside-touch flag
     * of the same dialog, so dialogs never stack.
     */
    protected void showLoading(CharSequence msg, boolean cancelable) {
        if (context != null) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context, ResIds.style.Theme_ProgressDialog);
            }
            loadingDialog.setCanceledOnTouchOutside(cancelable);
            loadingDialog.setMessage(msg);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    public void showToast(String msg) {
        if (context != null) {
            ViewUtils.with(this).showToast(msg);
        }
    }
}
