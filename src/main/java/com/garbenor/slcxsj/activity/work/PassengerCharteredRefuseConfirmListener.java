package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

/**
 * MessageDialog confirm handler that calls onRefuseConfirmed; it holds the activity strongly, and
 * each create call returns a new instance.
 */
final class PassengerCharteredRefuseConfirmListener implements OnConfirmListener
{
    private final PassengerCharteredActivity activity;
    
    private PassengerCharteredRefuseConfirmListener(final PassengerCharteredActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final PassengerCharteredActivity activity) {
        return new PassengerCharteredRefuseConfirmListener(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onRefuseConfirmed();
    }
}
