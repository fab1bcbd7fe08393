package com.garbenor.slcxsj.activity.work;

import rx.functions.Action0;

/**
 * Identical in effect to OrderRequestFinishedAction: shows OrderActivity's loading dialog, with
 * nothing distinguishing which request started.
 */
final /* synthetic */ class OrderSecondRequestFinishedAction implements Action0 {
    private final OrderActivity activity;

    private OrderSecondRequestFinishedAction(OrderActivity orderActivity) {
        this.activity = orderActivity;
    }

    /**
     * Each call returns a new instance.
     */
    public static Action0 create(OrderActivity orderActivity) {
        return new OrderSecondRequestFinishedAction(orderActivity);
    }

    private static Action0 newInstance(OrderActivity orderActivity) {
        return new OrderSecondRequestFinishedAction(orderActivity);
    }

    @Override
    public void call() {
        this.activity.showLoading();
    }
}
