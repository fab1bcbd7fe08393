package com.garbenor.slcxsj.activity.work;

import rx.functions.Action0;

/**
 * Same effect as the other two OrderDetail actions; a null activity throws only when call() runs,
 * not at creation.
 */
final /* synthetic */ class OrderDetailThirdRequestFinishedAction implements Action0 {
    private final OrderDetailActivity activity;

    private OrderDetailThirdRequestFinishedAction(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    public static Action0 create(OrderDetailActivity orderDetailActivity) {
        return new OrderDetailThirdRequestFinishedAction(orderDetailActivity);
    }

    private static Action0 newInstance(OrderDetailActivity orderDetailActivity) {
        return new OrderDetailThirdRequestFinishedAction(orderDetailActivity);
    }

    @Override
    public void call() {
        this.activity.showLoading();
    }
}
