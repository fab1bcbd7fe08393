/*
 * Rx callback that casts each emitted item to String and passes it to the activity's
 * handleOrderPush. An item that is not a String fails the cast with ClassCastException.
 */
package com.garbenor.slcxsj.activity.work;

import rx.functions.Action1;

final class PassengerCharteredPushAction implements Action1 {
    private final PassengerCharteredActivity activity;
    
    private PassengerCharteredPushAction(final PassengerCharteredActivity activity) {
        this.activity = activity;
    }
    
    public static Action1 create(final PassengerCharteredActivity activity) {
        return new PassengerCharteredPushAction(activity);
    }
    
    @Override
    public void call(final Object o) {
        this.activity.handleOrderPush((String)o);
    }
}
