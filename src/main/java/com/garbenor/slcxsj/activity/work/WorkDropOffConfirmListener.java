/*
 * Connects a MessageDialog confirm to WorkActivity.onDropOffConfirmed;
 * WorkStartTripConfirmListener has the same shape but calls onStartTripConfirmed, so the two must
 * not be swapped.
 */
package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog;

final class WorkDropOffConfirmListener implements MessageDialog.OnConfirmListener {
    private final WorkActivity activity;

    private WorkDropOffConfirmListener(WorkActivity activity) {
        this.activity = activity;
    }

    public static MessageDialog.OnConfirmListener create(WorkActivity activity) {
        return new WorkDropOffConfirmListener(activity);
    }

    @Override
    public void onConfirm() {
        this.activity.onDropOffConfirmed();
    }
}
