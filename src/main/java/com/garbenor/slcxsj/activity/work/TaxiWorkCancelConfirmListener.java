package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

/**
 * MessageDialog confirm handler that calls onCancelConfirmed; each create call returns a new
 * instance holding the activity.
 */
final class TaxiWorkCancelConfirmListener implements OnConfirmListener
{
    private final TaxiWorkActivity activity;
    
    private TaxiWorkCancelConfirmListener(final TaxiWorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final TaxiWorkActivity activity) {
        return new TaxiWorkCancelConfirmListener(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onCancelConfirmed();
    }
}
