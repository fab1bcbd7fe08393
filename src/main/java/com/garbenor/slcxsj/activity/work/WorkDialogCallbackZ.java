package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

/**
 * MessageDialog confirm handler that calls onPassengerNoShowConfirmed; each create call returns a
 * new instance holding the activity.
 */
final class WorkDialogCallbackZ implements OnConfirmListener
{
    private final WorkActivity activity;
    
    private WorkDialogCallbackZ(final WorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final WorkActivity activity) {
        return new WorkDialogCallbackZ(activity);
    }
    
    private static OnConfirmListener wrap(final WorkActivity activity) {
        return new WorkDialogCallbackZ(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onPassengerNoShowConfirmed();
    }
}
