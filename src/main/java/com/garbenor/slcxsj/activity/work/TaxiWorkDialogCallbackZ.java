package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

/**
 * MessageDialog confirm handler that calls onCancelOrderConfirmed; each create call returns a new
 * instance holding the activity.
 */
final class TaxiWorkDialogCallbackZ implements OnConfirmListener
{
    private final TaxiWorkActivity activity;
    
    private TaxiWorkDialogCallbackZ(final TaxiWorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final TaxiWorkActivity activity) {
        return new TaxiWorkDialogCallbackZ(activity);
    }
    
    private static OnConfirmListener wrap(final TaxiWorkActivity activity) {
        return new TaxiWorkDialogCallbackZ(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onCancelOrderConfirmed();
    }
}
