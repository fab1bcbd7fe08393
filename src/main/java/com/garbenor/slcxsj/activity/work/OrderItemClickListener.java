package com.garbenor.slcxsj.activity.work;

import android.view.View;

import com.dralalia.xldutils.adapter.BaseAdapter;

/**
 * Passes the clicked view and adapter position unchanged to OrderActivity.onOrderItemClick; the
 * position is not bounds-checked, so the activity must handle it.
 */
final class OrderItemClickListener implements BaseAdapter.OnItemClickListener {
    private final OrderActivity activity;

    private OrderItemClickListener(OrderActivity orderActivity) {
        this.activity = orderActivity;
    }

    public static BaseAdapter.OnItemClickListener create(OrderActivity orderActivity) {
        return new OrderItemClickListener(orderActivity);
    }

    @Override
    public void onItemClick(View view, int i) {
        this.activity.onOrderItemClick(view, i);
    }
}
