package com.garbenor.slcxsj.activity.work;

import android.view.View;

/**
 * Forwards clicks to PassengerCharteredActivity.onBackClick with the clicked view, unlike
 * PassengerCharteredClickListener, which calls hideKeyboard.
 */
final /* synthetic */ class PassengerCharteredSecondClickListener implements View.OnClickListener {
    private final PassengerCharteredActivity activity;

    private PassengerCharteredSecondClickListener(PassengerCharteredActivity passengerCharteredActivity) {
        this.activity = passengerCharteredActivity;
    }

    /**
     * Returns a new instance on every call.
     */
    public static View.OnClickListener create(PassengerCharteredActivity passengerCharteredActivity) {
        return new PassengerCharteredSecondClickListener(passengerCharteredActivity);
    }

    private static View.OnClickListener newInstance(PassengerCharteredActivity passengerCharteredActivity) {
        return new PassengerCharteredSecondClickListener(passengerCharteredActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
