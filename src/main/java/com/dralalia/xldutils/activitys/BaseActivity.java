/*
 * Gives every screen a shared base: a loading dialog built once and reused, toasts, show and hide
 * for views that skip nulls, keyboard dismissal, and a status-bar hook that runs after the content
 * view is in place. It keeps a destroyed flag that showLoading and outside callbacks check. On
 * destroy it closes the loading dialog and cancels every subscription added to subscriptions.
 */
package com.dralalia.xldutils.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dralalia.xldutils.ResIds;
import com.dralalia.xldutils.dialog.LoadingDialog;
import com.dralalia.xldutils.view.holder.ViewFinder;

import rx.subscriptions.CompositeSubscription;

/**
 * 所有界面的基类：上下文、加载框、吐司、视图显隐、状态栏钩子和随界面销毁的订阅。
 * 不声明 onClick(View)：子类各自声明（LauncherActivity 的是包内可见的）。
 */
public class BaseActivity extends AppCompatActivity {

    /** 当前界面本身 */
    protected Context context = this;

    /** onDestroy 之后为 true，供计时器等回调判断界面是否还在 */
    protected boolean destroyed = false;

    /** 在当前内容视图里按 id 找控件，setContentView 前后都可用 */
    protected ViewFinder viewFinder = new ViewFinder(this);

    /** 界面销毁时一并取消的订阅 */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 内容视图此时已设置好，状态栏在这里统一设置
        initImmersionBar();
    }

    /**
     * 状态栏设置的钩子（子类用 ImmersionBar 覆盖），默认什么都不做。
     */
    public void initImmersionBar() {
    }

    public <T extends View> T findView(int id) {
        return viewFinder.find(id);
    }

    /**
     * 显示加载框，由 dismissDialog 关闭。
     */
    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(CharSequence message) {
        // Skips the call once the screen is finishing or destroyed, so no dialog appears over a
        // window that is going away.
        if (destroyed || isFinishing()) {
            return;
        }
        // The dialog is built once and reused. Later calls only change its text, and a call while
        // it is showing updates the message without showing it again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, ResIds.style.Theme_ProgressDialog);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /** 收起软键盘 */
    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus == null) {
            // With nothing focused, the decor view still gives a window token that the input
            // method can hide the keyboard from.
            focus = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** 关闭当前界面 */
    public void closeActivity() {
        hideKeyboard();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The flag is set first so callbacks that run during teardown already see the screen as
        // gone. After unsubscribe, RxJava's CompositeSubscription also unsubscribes anything added
        // to it later.
        destroyed = true;
        dismissDialog();
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
