package com.garbenor.slcxsj.activity.work;

import android.view.View;

/**
 * Forwards clicks to OrderActivity.onBackClick (which finishes) with the clicked view; the activity is not
 * null-checked until a click arrives.
 */
final class OrderBackClickListener implements View.OnClickListener {
    private final OrderActivity activity;

    private OrderBackClickListener(OrderActivity orderActivity) {
        this.activity = orderActivity;
    }

    public static View.OnClickListener create(OrderActivity orderActivity) {
        return new OrderBackClickListener(orderActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
