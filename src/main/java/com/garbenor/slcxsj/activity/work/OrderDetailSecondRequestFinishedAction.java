package com.garbenor.slcxsj.activity.work;

import rx.functions.Action0;

/**
 * Same effect as OrderDetailRequestFinishedAction; showLoading gets no argument, so the
 * activity cannot tell which request started.
 */
final /* synthetic */ class OrderDetailSecondRequestFinishedAction implements Action0 {
    private final OrderDetailActivity activity;

    private OrderDetailSecondRequestFinishedAction(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    public static Action0 create(OrderDetailActivity orderDetailActivity) {
        return new OrderDetailSecondRequestFinishedAction(orderDetailActivity);
    }

    private static Action0 newInstance(OrderDetailActivity orderDetailActivity) {
        return new OrderDetailSecondRequestFinishedAction(orderDetailActivity);
    }

    @Override
    public void call() {
        this.activity.showLoading();
    }
}
