package com.garbenor.slcxsj.activity.work;

import rx.functions.Action0;

/**
 * Shows OrderDetailActivity's loading dialog on the invoking thread and keeps the activity
 * reachable while this action is held.
 */
final class OrderDetailLoadingAction implements Action0 {
    private final OrderDetailActivity activity;

    private OrderDetailLoadingAction(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    public static Action0 create(OrderDetailActivity orderDetailActivity) {
        return new OrderDetailLoadingAction(orderDetailActivity);
    }

    @Override
    public void call() {
        this.activity.showLoading();
    }
}
