package com.garbenor.slcxsj.activity.work;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handler that opens the cancel confirmation (showCancelDialog); it keeps a strong reference
 * to the activity.
 */
final class TaxiWorkCancelClickListener implements OnClickListener
{
    private final TaxiWorkActivity activity;
    
    private TaxiWorkCancelClickListener(final TaxiWorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnClickListener create(final TaxiWorkActivity activity) {
        return new TaxiWorkCancelClickListener(activity);
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.showCancelDialog(view);
    }
}
