/*
 * Forwards a swipe-to-refresh gesture from SwipeRefreshLayout to OrderActivity.refreshList,
 * holding only the activity reference given to create.
 */
package com.garbenor.slcxsj.activity.work;

import android.support.v4.widget.SwipeRefreshLayout;

final class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final OrderActivity activity;

    private OrderRefreshListener(OrderActivity orderActivity) {
        this.activity = orderActivity;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(OrderActivity orderActivity) {
        return new OrderRefreshListener(orderActivity);
    }

    @Override
    public void onRefresh() {
        // Each gesture calls refreshList again; nothing here skips a refresh already in progress.
        this.activity.refreshList();
    }
}
