package com.garbenor.slcxsj.activity.work;

import android.view.View;

/**
 * Forwards clicks to the activity's own call(View), not to Action0.call; the view passes through
 * unchanged.
 */
final /* synthetic */ class OrderDetailClickListener implements View.OnClickListener {
    private final OrderDetailActivity activity;

    private OrderDetailClickListener(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    public static View.OnClickListener create(OrderDetailActivity orderDetailActivity) {
        return new OrderDetailClickListener(orderDetailActivity);
    }

    private static View.OnClickListener newInstance(OrderDetailActivity orderDetailActivity) {
        return new OrderDetailClickListener(orderDetailActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.call(view);
    }
}
