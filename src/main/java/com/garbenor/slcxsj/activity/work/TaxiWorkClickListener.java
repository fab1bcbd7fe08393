package com.garbenor.slcxsj.activity.work;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handler that hides the keyboard for the clicked view; it keeps a strong reference to the
 * activity.
 */
final class TaxiWorkClickListener implements OnClickListener
{
    private final TaxiWorkActivity activity;
    
    private TaxiWorkClickListener(final TaxiWorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnClickListener create(final TaxiWorkActivity activity) {
        return new TaxiWorkClickListener(activity);
    }
    
    private static OnClickListener wrap(final TaxiWorkActivity activity) {
        return new TaxiWorkClickListener(activity);
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.hideKeyboard(view);
    }
}
