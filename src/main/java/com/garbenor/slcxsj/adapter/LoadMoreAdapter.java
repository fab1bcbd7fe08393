package com.garbenor.slcxsj.adapter;

/**
 * BaseListAdapter 的另一个名字 (LoadMoreAdapter.AdapterItemCallback 即 BaseListAdapter.AdapterItemCallback).
 */
public abstract class LoadMoreAdapter extends BaseListAdapter {
}
