package com.garbenor.slcxsj.activity.work;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handler that hides the keyboard for the clicked view; it keeps a strong reference to the
 * activity.
 */
final class BatchClickListener implements OnClickListener
{
    private final BatchActivity activity;
    
    private BatchClickListener(final BatchActivity activity) {
        this.activity = activity;
    }
    
    public static OnClickListener create(final BatchActivity activity) {
        return new BatchClickListener(activity);
    }
    
    private static OnClickListener wrap(final BatchActivity activity) {
        return new BatchClickListener(activity);
    }
    
    @Override
    public void onClick(final View view) {
        BatchActivity.callHideKeyboard(this.activity, view);
    }
}
