package com.garbenor.slcxsj.activity.work;

import rx.functions.Action0;

/**
 * Shows OrderActivity's loading dialog on the invoking thread; the list, open and delete requests
 * all use it.
 */
final class OrderLoadingAction implements Action0 {
    private final OrderActivity activity;

    private OrderLoadingAction(OrderActivity orderActivity) {
        this.activity = orderActivity;
    }

    public static Action0 create(OrderActivity orderActivity) {
        return new OrderLoadingAction(orderActivity);
    }

    @Override
    public void call() {
        this.activity.showLoading();
    }
}
