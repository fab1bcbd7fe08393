/*
 * Message-dialog confirm handler that calls the activity's onPickupConfirmed. Each create call
 * returns a new instance, and that instance holds the activity strongly for as long as the dialog
 * keeps it.
 */
package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

final class PassengerCharteredPickupConfirmListener implements OnConfirmListener
{
    private final PassengerCharteredActivity activity;
    
    private PassengerCharteredPickupConfirmListener(final PassengerCharteredActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final PassengerCharteredActivity activity) {
        return new PassengerCharteredPickupConfirmListener(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onPickupConfirmed();
    }
}
