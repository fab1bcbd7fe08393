package com.garbenor.slcxsj.activity.work;

import android.view.View;

/**
 * Forwards clicks to PassengerCharteredActivity.hideKeyboard (the cancel dialog);
 * PassengerCharteredSecondClickListener calls onBackClick instead, so swapping the two changes
 * what a view does.
 */
final /* synthetic */ class PassengerCharteredClickListener implements View.OnClickListener {
    private final PassengerCharteredActivity activity;

    private PassengerCharteredClickListener(PassengerCharteredActivity passengerCharteredActivity) {
        this.activity = passengerCharteredActivity;
    }

    public static View.OnClickListener create(PassengerCharteredActivity passengerCharteredActivity) {
        return new PassengerCharteredClickListener(passengerCharteredActivity);
    }

    private static View.OnClickListener newInstance(PassengerCharteredActivity passengerCharteredActivity) {
        return new PassengerCharteredClickListener(passengerCharteredActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.hideKeyboard(view);
    }
}
