package com.garbenor.slcxsj.activity.work;

import rx.functions.Action0;

/**
 * Shows PassengerCharteredActivity's loading dialog on whichever thread invokes call(); no
 * scheduler switch or null check happens here.
 */
final class PassengerCharteredLoadingAction implements Action0 {
    private final PassengerCharteredActivity activity;

    private PassengerCharteredLoadingAction(PassengerCharteredActivity passengerCharteredActivity) {
        this.activity = passengerCharteredActivity;
    }

    /**
     * Returns a new instance on every call.
     */
    public static Action0 create(PassengerCharteredActivity passengerCharteredActivity) {
        return new PassengerCharteredLoadingAction(passengerCharteredActivity);
    }

    @Override
    public void call() {
        this.activity.showLoading();
    }
}
