package com.garbenor.slcxsj.activity.work;

import android.view.View;

/**
 * Finishes the activity on each click (the title bar's back button); the view is not used.
 */
final class OrderDetailBackClickListener implements View.OnClickListener {
    private final OrderDetailActivity activity;

    private OrderDetailBackClickListener(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    public static View.OnClickListener create(OrderDetailActivity orderDetailActivity) {
        return new OrderDetailBackClickListener(orderDetailActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
