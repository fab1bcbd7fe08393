/*
 * Base for dialog-styled activities that records the screen width before the subclass hooks run,
 * so initWindow and the later hooks can size against it.
 */
package com.dralalia.xldutils.activitys;

import android.os.Bundle;
import android.view.ViewGroup;

import com.dralalia.xldutils.utils.DensityUtils;

/**
 * 以对话框样式显示的界面（清单里给它 Theme.XldDialogActivity 这类对话框主题）。
 * 顺序：setContentView(getLayoutId()) → initWindow() → initView() → initData()。
 */
public abstract class BaseDialogActivity extends BaseActivity {

    /** 屏幕宽度（px） */
    protected int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = DensityUtils.getScreenWidth(this);
        int layoutId = getLayoutId();
        // A layout id of 0, the default, means no content view is set here.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initWindow();
        initView();
        initData();
    }

    protected int getLayoutId() {
        return 0;
    }

    /** 默认与屏幕同宽、高度随内容；子类先调 super 再改 */
    protected void initWindow() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /** finishDialog 用的退出动画，0 为无 */
    protected int getExitAnim() {
        return 0;
    }

    public void finishDialog() {
        finish();
        // Called after finish so the exit animation replaces the default close transition. An
        // enter animation of 0 means none.
        overridePendingTransition(0, getExitAnim());
    }
}
