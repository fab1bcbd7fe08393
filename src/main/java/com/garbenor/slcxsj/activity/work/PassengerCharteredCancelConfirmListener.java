/*
 * Turns a MessageDialog confirm callback into PassengerCharteredActivity.onCancelConfirmed;
 * callers get it through create, typed as the plain listener interface.
 */
package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog;

final class PassengerCharteredCancelConfirmListener implements MessageDialog.OnConfirmListener {
    private final PassengerCharteredActivity activity;

    private PassengerCharteredCancelConfirmListener(PassengerCharteredActivity passengerCharteredActivity) {
        this.activity = passengerCharteredActivity;
    }

    public static MessageDialog.OnConfirmListener create(PassengerCharteredActivity passengerCharteredActivity) {
        return new PassengerCharteredCancelConfirmListener(passengerCharteredActivity);
    }

    @Override
    public void onConfirm() {
        // Runs on whatever thread the dialog calls onConfirm from, with no null check on the
        // activity.
        this.activity.onCancelConfirmed();
    }
}
