package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

/**
 * MessageDialog confirm handler that calls onStartConfirmed; it holds the activity strongly, and
 * each create call returns a new instance.
 */
final class PassengerCharteredDialogCallbackC implements OnConfirmListener
{
    private final PassengerCharteredActivity activity;
    
    private PassengerCharteredDialogCallbackC(final PassengerCharteredActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final PassengerCharteredActivity activity) {
        return new PassengerCharteredDialogCallbackC(activity);
    }
    
    private static OnConfirmListener wrap(final PassengerCharteredActivity activity) {
        return new PassengerCharteredDialogCallbackC(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onStartConfirmed();
    }
}
