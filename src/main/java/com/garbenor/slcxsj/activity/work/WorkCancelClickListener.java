package com.garbenor.slcxsj.activity.work;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handler that opens the cancel confirmation (showCancelDialog); it keeps a strong reference
 * to the activity.
 */
final class WorkCancelClickListener implements OnClickListener
{
    private final WorkActivity activity;
    
    private WorkCancelClickListener(final WorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnClickListener create(final WorkActivity activity) {
        return new WorkCancelClickListener(activity);
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.showCancelDialog(view);
    }
}
