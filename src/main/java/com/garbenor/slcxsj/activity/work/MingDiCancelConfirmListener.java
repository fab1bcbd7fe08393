/*
 * Connects a MessageDialog confirm to MingDiWorkActivity.onCancelConfirmed, holding the activity
 * passed to create.
 */
package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog;

final class MingDiCancelConfirmListener implements MessageDialog.OnConfirmListener {
    private final MingDiWorkActivity activity;

    private MingDiCancelConfirmListener(MingDiWorkActivity mingDiWorkActivity) {
        this.activity = mingDiWorkActivity;
    }

    public static MessageDialog.OnConfirmListener create(MingDiWorkActivity mingDiWorkActivity) {
        return new MingDiCancelConfirmListener(mingDiWorkActivity);
    }

    @Override
    public void onConfirm() {
        // Each confirm calls it again; no null check or repeat guard happens here.
        this.activity.onCancelConfirmed();
    }
}
