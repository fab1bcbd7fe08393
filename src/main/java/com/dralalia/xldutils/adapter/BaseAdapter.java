package com.dralalia.xldutils.adapter;

import java.util.List;

/**
 * 一种布局的数据列表适配器，子类在 bindData 里绑定每条数据。
 * BaseAdapter.OnItemClickListener 即 BaseRecyclerAdapter.OnItemClickListener。
 */
public abstract class BaseAdapter<T> extends BaseRecyclerAdapter<T> {

    public BaseAdapter(List<T> data, int itemLayoutId) {
        super(data, itemLayoutId);
    }

    public abstract void bindData(int position, T item, ViewHolder holder);

    @Override
    public final void onBindData(int position, T item, ViewHolder holder) {
        bindData(position, item, holder);
    }
}
