package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

/**
 * MessageDialog confirm handler that calls onSubmitConfirmed; it holds the activity strongly, and
 * each create call returns a new instance.
 */
final class PassengerCharteredDialogCallbackA implements OnConfirmListener
{
    private final PassengerCharteredActivity activity;
    
    private PassengerCharteredDialogCallbackA(final PassengerCharteredActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final PassengerCharteredActivity activity) {
        return new PassengerCharteredDialogCallbackA(activity);
    }
    
    private static OnConfirmListener wrap(final PassengerCharteredActivity activity) {
        return new PassengerCharteredDialogCallbackA(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onSubmitConfirmed();
    }
}
