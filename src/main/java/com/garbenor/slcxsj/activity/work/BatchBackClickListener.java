package com.garbenor.slcxsj.activity.work;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handler that closes the screen (onBackClick); it keeps a strong reference to the
 * activity.
 */
final class BatchBackClickListener implements OnClickListener
{
    private final BatchActivity activity;
    
    private BatchBackClickListener(final BatchActivity activity) {
        this.activity = activity;
    }
    
    public static OnClickListener create(final BatchActivity activity) {
        return new BatchBackClickListener(activity);
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.onBackClick(view);
    }
}
