/*
 * Exposes the base adapter's footer slot as a single replaceable footer view, keeping at most one
 * footer at a time.
 */
package com.dralalia.xldutils.adapter;

import android.view.View;

import java.util.List;

/**
 * 末尾有一个尾部视图（如“载入更多”）的适配器，BaseLoadMoreActivity 只对它做加载更多。
 */
public abstract class FooterAdapter<T> extends BaseAdapter<T> {

    public FooterAdapter(List<T> data, int itemLayoutId) {
        super(data, itemLayoutId);
    }

    /** 设置（替换）尾部视图，null 为去掉 */
    public void setFooterView(View view) {
        replaceFooter(view);
    }
}
