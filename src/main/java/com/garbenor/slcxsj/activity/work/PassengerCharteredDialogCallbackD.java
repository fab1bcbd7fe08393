package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

/**
 * MessageDialog confirm handler that calls onFinishConfirmed; it holds the activity strongly, and
 * each create call returns a new instance.
 */
final class PassengerCharteredDialogCallbackD implements OnConfirmListener
{
    private final PassengerCharteredActivity activity;
    
    private PassengerCharteredDialogCallbackD(final PassengerCharteredActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final PassengerCharteredActivity activity) {
        return new PassengerCharteredDialogCallbackD(activity);
    }
    
    private static OnConfirmListener wrap(final PassengerCharteredActivity activity) {
        return new PassengerCharteredDialogCallbackD(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onFinishConfirmed();
    }
}
