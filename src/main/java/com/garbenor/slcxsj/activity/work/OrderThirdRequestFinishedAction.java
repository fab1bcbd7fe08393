package com.garbenor.slcxsj.activity.work;

import rx.functions.Action0;

/**
 * Same effect as the other two Order actions; showLoading receives no argument, so the
 * activity cannot tell which request started.
 */
final /* synthetic */ class OrderThirdRequestFinishedAction implements Action0 {
    private final OrderActivity activity;

    private OrderThirdRequestFinishedAction(OrderActivity orderActivity) {
        this.activity = orderActivity;
    }

    public static Action0 create(OrderActivity orderActivity) {
        return new OrderThirdRequestFinishedAction(orderActivity);
    }

    private static Action0 newInstance(OrderActivity orderActivity) {
        return new OrderThirdRequestFinishedAction(orderActivity);
    }

    @Override
    public void call() {
        this.activity.showLoading();
    }
}
