package com.garbenor.slcxsj.activity.work;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handler that hides the keyboard for the clicked view; it keeps a strong reference to the
 * activity.
 */
final class WorkClickListener implements OnClickListener
{
    private final WorkActivity activity;
    
    private WorkClickListener(final WorkActivity activity) {
        this.activity = activity;
    }
    
    public static OnClickListener create(final WorkActivity activity) {
        return new WorkClickListener(activity);
    }
    
    private static OnClickListener wrap(final WorkActivity activity) {
        return new WorkClickListener(activity);
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.hideKeyboard(view);
    }
}
