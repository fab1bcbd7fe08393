package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

/**
 * MessageDialog confirm handler that calls onRefuseConfirmed; each create call returns a
 * new instance holding the activity.
 */
final class WorkRefuseConfirmListener implements OnConfirmListener
{
    private final WorkActivity activity;
    
    private WorkRefuseConfirmListener(final WorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final WorkActivity activity) {
        return new WorkRefuseConfirmListener(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onRefuseConfirmed();
    }
}
