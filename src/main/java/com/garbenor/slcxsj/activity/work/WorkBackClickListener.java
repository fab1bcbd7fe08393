/*
 * Click handler that passes the clicked view to WorkActivity's onBackClick. Each create call
 * returns a new instance that holds the activity strongly while the view keeps the listener.
 */
package com.garbenor.slcxsj.activity.work;

import android.view.View;
import android.view.View.OnClickListener;

final class WorkBackClickListener implements OnClickListener
{
    private final WorkActivity activity;
    
    private WorkBackClickListener(final WorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnClickListener create(final WorkActivity activity) {
        return new WorkBackClickListener(activity);
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.onBackClick(view);
    }
}
