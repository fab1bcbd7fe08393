package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

/**
 * MessageDialog confirm handler that calls onDropOffConfirmed; each create call returns a new
 * instance holding the activity.
 */
final class TaxiWorkDialogCallbackX implements OnConfirmListener
{
    private final TaxiWorkActivity activity;
    
    private TaxiWorkDialogCallbackX(final TaxiWorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final TaxiWorkActivity activity) {
        return new TaxiWorkDialogCallbackX(activity);
    }
    
    private static OnConfirmListener wrap(final TaxiWorkActivity activity) {
        return new TaxiWorkDialogCallbackX(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onDropOffConfirmed();
    }
}
