/*
 * Turns fragment lifecycle, hide/show and pager visibility hints into three hooks:
 * onFirstVisibleToUser once per created view, then onVisibleToUser and onInvisibleToUser on each
 * later change. Every path goes through dispatchVisible and dispatchInvisible, which use the
 * visible flag to drop repeated events, so a show followed by a resume fires the hook only once.
 * The hidden flag keeps onResume and onPause from dispatching while the fragment is hidden.
 */
package com.garbenor.slcxsj.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载Fragment：首次对用户可见时执行onFirstVisibleToUser()，之后可见性变化时回调onVisibleToUser()与onInvisibleToUser()
 */
public abstract class LazyFragment extends Fragment {

    private static final String TAG = "LazyFragment";
    private boolean initialized;
    private boolean visible;
    private boolean hidden;

    protected abstract @LayoutRes
    int getLayoutResId();

    protected abstract void onFirstVisibleToUser();  //生命周期内只在第一次可视化之后，才执行的代码


    protected void onVisibleToUser() { //当可视化之后，执行的代码，需在onFirstVisibleToUser之后
    }

    protected void onInvisibleToUser() {//不可视化时候，需在onFirstVisibleToUser之后
    }

    private void dispatchVisible() {
        if (visible) {
            return;
        }
        if (initialized) {
            onVisibleToUser();
        } else {
            // A visibility hint may arrive before the view exists; returning without setting
            // visible lets the next visible event retry the first-time setup.
            if (getView() == null) {
                Log.e(TAG, "onVisible: View 为空,本次暂时跳过onFirstVisibleToUser");
                return;
            }
            onFirstVisibleToUser();
            initialized = true;
        }
        visible = true;
    }

    private void dispatchInvisible() {
        if (!visible) {
            return;
        }
        onInvisibleToUser();
        visible = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 falls back to Fragment's own view creation.
        return getLayoutResId() != 0 ? inflater.inflate(getLayoutResId(), null) : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view made again later (a pager, or the back stack) gets onFirstVisibleToUser again.
        initialized = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While hidden, onHiddenChanged has already reported invisible, so a resume must not
        // report visible.
        if (!hidden) {
            dispatchVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!hidden) {
            dispatchInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (hidden) {
            dispatchInvisible();
        } else {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchVisible();
        } else {
            dispatchInvisible();
        }
    }
}
