/*
 * Message-dialog confirm handler that calls WorkActivity's onPickupConfirmed. Each create call
 * returns a new instance, and that instance holds the activity strongly for as long as the dialog
 * keeps it.
 */
package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

final class WorkPickupConfirmListener implements OnConfirmListener
{
    private final WorkActivity activity;
    
    private WorkPickupConfirmListener(final WorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final WorkActivity activity) {
        return new WorkPickupConfirmListener(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onPickupConfirmed();
    }
}
