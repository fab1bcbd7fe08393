/*
 * Shared stateless Rx error callback. Its single instance is made in the static initializer and
 * returned by every create call; it casts its argument to Throwable and passes it to
 * PassengerCharteredActivity.ignoreError.
 */
package com.garbenor.slcxsj.activity.work;

import rx.functions.Action1;

final class PassengerCharteredErrorAction implements Action1
{
    private static final PassengerCharteredErrorAction INSTANCE;
    
    static {
        INSTANCE = new PassengerCharteredErrorAction();
    }
    
    private PassengerCharteredErrorAction() {
    }
    
    public static Action1 create() {
        return PassengerCharteredErrorAction.INSTANCE;
    }
    
    @Override
    public void call(final Object o) {
        PassengerCharteredActivity.ignoreError((Throwable)o);
    }
}
