package com.garbenor.slcxsj.activity.work;

import android.view.View;

/**
 * Forwards clicks to PassengerCharteredActivity.showCancelDialog;
 * PassengerCharteredBackClickListener calls onBackClick instead, so swapping the two changes
 * what a view does.
 */
final class PassengerCharteredCancelClickListener implements View.OnClickListener {
    private final PassengerCharteredActivity activity;

    private PassengerCharteredCancelClickListener(PassengerCharteredActivity passengerCharteredActivity) {
        this.activity = passengerCharteredActivity;
    }

    public static View.OnClickListener create(PassengerCharteredActivity passengerCharteredActivity) {
        return new PassengerCharteredCancelClickListener(passengerCharteredActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.showCancelDialog(view);
    }
}
