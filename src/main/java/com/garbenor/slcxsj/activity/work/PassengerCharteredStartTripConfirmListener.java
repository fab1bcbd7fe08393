package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

/**
 * MessageDialog confirm handler that calls onStartTripConfirmed; it holds the activity strongly, and
 * each create call returns a new instance.
 */
final class PassengerCharteredStartTripConfirmListener implements OnConfirmListener
{
    private final PassengerCharteredActivity activity;
    
    private PassengerCharteredStartTripConfirmListener(final PassengerCharteredActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final PassengerCharteredActivity activity) {
        return new PassengerCharteredStartTripConfirmListener(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onStartTripConfirmed();
    }
}
