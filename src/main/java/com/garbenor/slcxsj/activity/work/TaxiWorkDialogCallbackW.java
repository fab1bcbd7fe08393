package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

/**
 * MessageDialog confirm handler that calls onFinishConfirmClick; each create call returns a new
 * instance holding the activity.
 */
final class TaxiWorkDialogCallbackW implements OnConfirmListener
{
    private final TaxiWorkActivity activity;
    
    private TaxiWorkDialogCallbackW(final TaxiWorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final TaxiWorkActivity activity) {
        return new TaxiWorkDialogCallbackW(activity);
    }
    
    private static OnConfirmListener wrap(final TaxiWorkActivity activity) {
        return new TaxiWorkDialogCallbackW(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onFinishConfirmClick();
    }
}
