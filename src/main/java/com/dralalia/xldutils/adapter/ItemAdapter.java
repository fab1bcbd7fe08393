package com.dralalia.xldutils.adapter;

import java.util.List;

/**
 * BaseAdapter 的另一个名字；ItemAdapter.OnItemClickListener 即 BaseRecyclerAdapter.OnItemClickListener。
 */
public abstract class ItemAdapter<T> extends BaseAdapter<T> {

    public ItemAdapter(List<T> data, int itemLayoutId) {
        super(data, itemLayoutId);
    }
}
