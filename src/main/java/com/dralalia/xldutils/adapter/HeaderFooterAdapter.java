/*
 * Adds public footer appending on top of the header adapter, so both ends can grow; footers stack
 * in the order added.
 */
package com.dralalia.xldutils.adapter;

import android.view.View;

import java.util.List;

/**
 * 数据行前后都可加视图的适配器；getDataCount 只数数据行。
 */
public abstract class HeaderFooterAdapter<T> extends HeaderAdapter<T> {

    public HeaderFooterAdapter(List<T> data, int itemLayoutId) {
        super(data, itemLayoutId);
    }

    public void addFooterView(View view) {
        addFooter(view);
    }
}
