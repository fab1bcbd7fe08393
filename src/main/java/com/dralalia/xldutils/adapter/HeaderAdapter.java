/*
 * Opens the base adapter's header list to callers; each added header goes after the earlier ones
 * and triggers a full refresh.
 */
package com.dralalia.xldutils.adapter;

import android.view.View;

import java.util.List;

/**
 * 数据行前可加头部视图的适配器；getDataCount 只数数据行。
 */
public abstract class HeaderAdapter<T> extends BaseAdapter<T> {

    public HeaderAdapter(List<T> data, int itemLayoutId) {
        super(data, itemLayoutId);
    }

    public void addHeaderView(View view) {
        addHeader(view);
    }
}
