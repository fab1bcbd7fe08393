package com.garbenor.slcxsj.activity.work;

import android.view.View;

/**
 * Forwards clicks to OrderActivity.hideKeyboard (which finishes) with the clicked view; the activity is not
 * null-checked until a click arrives.
 */
final /* synthetic */ class OrderClickListener implements View.OnClickListener {
    private final OrderActivity activity;

    private OrderClickListener(OrderActivity orderActivity) {
        this.activity = orderActivity;
    }

    public static View.OnClickListener create(OrderActivity orderActivity) {
        return new OrderClickListener(orderActivity);
    }

    private static View.OnClickListener newInstance(OrderActivity orderActivity) {
        return new OrderClickListener(orderActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.hideKeyboard(view);
    }
}
