/*
 * Callers get an instance only through create, since the constructor is private, and create
 * returns it typed as the plain View.OnClickListener interface.
 */
package com.garbenor.slcxsj.activity.work;

import android.view.View;

/**
 * Forwards clicks to PassengerCharteredActivity.onBackClick with the clicked view, unlike
 * PassengerCharteredCancelClickListener, which calls showCancelDialog.
 */
final class PassengerCharteredBackClickListener implements View.OnClickListener {
    private final PassengerCharteredActivity activity;

    private PassengerCharteredBackClickListener(PassengerCharteredActivity passengerCharteredActivity) {
        this.activity = passengerCharteredActivity;
    }

    public static View.OnClickListener create(PassengerCharteredActivity passengerCharteredActivity) {
        return new PassengerCharteredBackClickListener(passengerCharteredActivity);
    }

    @Override
    public void onClick(View view) {
        // The activity is not null-checked, so a null passed to create fails only when a click
        // arrives.
        this.activity.onBackClick(view);
    }
}
