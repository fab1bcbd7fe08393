package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

/**
 * MessageDialog confirm handler that calls dismissAndRemoveOrder; each create call returns a new
 * instance holding the activity.
 */
final class WorkDialogCallbackA implements OnConfirmListener
{
    private final WorkActivity activity;
    
    private WorkDialogCallbackA(final WorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final WorkActivity activity) {
        return new WorkDialogCallbackA(activity);
    }
    
    private static OnConfirmListener wrap(final WorkActivity activity) {
        return new WorkDialogCallbackA(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.dismissAndRemoveOrder();
    }
}
