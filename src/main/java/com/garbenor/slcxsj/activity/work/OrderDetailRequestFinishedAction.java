package com.garbenor.slcxsj.activity.work;

import rx.functions.Action0;

/**
 * Shows OrderDetailActivity's loading dialog on the invoking thread and keeps the activity
 * reachable while this action is held.
 */
final class OrderDetailRequestFinishedAction implements Action0 {
    private final OrderDetailActivity activity;

    private OrderDetailRequestFinishedAction(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    public static Action0 create(OrderDetailActivity orderDetailActivity) {
        return new OrderDetailRequestFinishedAction(orderDetailActivity);
    }

    @Override
    public void call() {
        this.activity.showLoading();
    }
}
