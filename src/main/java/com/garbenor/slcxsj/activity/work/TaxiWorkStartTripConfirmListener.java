package com.garbenor.slcxsj.activity.work;

import com.garbenor.slcxsj.dialog.MessageDialog.OnConfirmListener;

/**
 * MessageDialog confirm handler that calls onStartTripConfirmed; each create call returns a new
 * instance holding the activity.
 */
final class TaxiWorkStartTripConfirmListener implements OnConfirmListener
{
    private final TaxiWorkActivity activity;
    
    private TaxiWorkStartTripConfirmListener(final TaxiWorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnConfirmListener create(final TaxiWorkActivity activity) {
        return new TaxiWorkStartTripConfirmListener(activity);
    }
    
    @Override
    public void onConfirm() {
        this.activity.onStartTripConfirmed();
    }
}
