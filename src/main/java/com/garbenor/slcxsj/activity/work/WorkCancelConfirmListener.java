package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

/**
 * MessageDialog confirm handler that calls onCancelConfirmed; each create call returns a new
 * instance holding the activity.
 */
final class WorkCancelConfirmListener implements OnConfirmListener
{
    private final WorkActivity activity;
    
    private WorkCancelConfirmListener(final WorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final WorkActivity activity) {
        return new WorkCancelConfirmListener(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onCancelConfirmed();
    }
}
