/*
 * Adds no behaviour of its own; it is a header-and-footer adapter under a distinct type.
 */
package com.dralalia.xldutils.adapter;

import java.util.List;

/**
 * 分页列表的适配器（PagedRecyclerFragment 只对它做加载更多，并用 addFooterView 加上“载入更多”）。
 */
public abstract class LoadMoreAdapter<T> extends HeaderFooterAdapter<T> {

    public LoadMoreAdapter(List<T> data, int itemLayoutId) {
        super(data, itemLayoutId);
    }
}
