package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

/**
 * MessageDialog confirm handler that calls onDropOffConfirmed; it holds the activity strongly, and
 * each create call returns a new instance.
 */
final class PassengerCharteredDropOffConfirmListener implements OnConfirmListener
{
    private final PassengerCharteredActivity activity;
    
    private PassengerCharteredDropOffConfirmListener(final PassengerCharteredActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final PassengerCharteredActivity activity) {
        return new PassengerCharteredDropOffConfirmListener(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onDropOffConfirmed();
    }
}
