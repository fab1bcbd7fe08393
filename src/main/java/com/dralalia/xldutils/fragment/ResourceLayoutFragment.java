/*
 * Inflates the layout from getLayoutId, with -1 meaning no layout. Calls init once the activity is
 * created, and release before the framework's own destroy work.
 */
package com.dralalia.xldutils.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ResourceLayoutFragment extends BaseFragment {

    protected abstract int getLayoutId();
    protected abstract void init();

    protected abstract void release();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Here the no-layout value is -1, unlike LazyFragment, where it is 0.
        return getLayoutId() != -1 ? inflater.inflate(getLayoutId(), null) : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        this.release();
        super.onDestroy();
    }
}
