package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.adapter.BaseListAdapter;

/**
 * Turns the adapter's load-more callback into OrderActivity.loadMore; there is no paging guard
 * here, so repeated callbacks each call loadMore.
 */
final class OrderLoadMoreListener implements BaseListAdapter.AdapterItemCallback {
    private final OrderActivity activity;

    private OrderLoadMoreListener(OrderActivity orderActivity) {
        this.activity = orderActivity;
    }

    public static BaseListAdapter.AdapterItemCallback create(OrderActivity orderActivity) {
        return new OrderLoadMoreListener(orderActivity);
    }

    @Override
    public void onLoadMore() {
        this.activity.loadMore();
    }
}
