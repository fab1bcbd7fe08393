/*
 * Click handler that passes the clicked view to TaxiWorkActivity's onBackClick. Each create call
 * returns a new instance that holds the activity strongly while the view keeps the listener.
 */
package com.garbenor.slcxsj.activity.work;

import android.view.View;
import android.view.View.OnClickListener;

final class TaxiWorkBackClickListener implements OnClickListener
{
    private final TaxiWorkActivity activity;
    
    private TaxiWorkBackClickListener(final TaxiWorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnClickListener create(final TaxiWorkActivity activity) {
        return new TaxiWorkBackClickListener(activity);
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.onBackClick(view);
    }
}
