package com.garbenor.slcxsj.activity.work;

import rx.functions.Action0;

/**
 * Rx Action0 that shows the activity's loading dialog (showLoading); the activity is kept strongly
 * referenced while the action is held.
 */
final class PassengerCharteredRunAction implements Action0
{
    private final PassengerCharteredActivity activity;
    
    private PassengerCharteredRunAction(final PassengerCharteredActivity activity) {
        this.activity = activity;
    }
    
    public static Action0 create(final PassengerCharteredActivity activity) {
        return new PassengerCharteredRunAction(activity);
    }
    
    @Override
    public void call() {
        this.activity.showLoading();
    }
}
