/*
 * Connects a MessageDialog confirm to WorkActivity.onStartTripConfirmed, holding the activity
 * given to create; each confirm calls it again, with no guard against repeated confirms.
 */
package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog;

final class WorkStartTripConfirmListener implements MessageDialog.OnConfirmListener {
    private final WorkActivity activity;

    private WorkStartTripConfirmListener(WorkActivity activity) {
        this.activity = activity;
    }

    public static MessageDialog.OnConfirmListener create(WorkActivity activity) {
        return new WorkStartTripConfirmListener(activity);
    }

    @Override
    public void onConfirm() {
        this.activity.onStartTripConfirmed();
    }
}
