package com.garbenor.slcxsj.activity.work;

import com.dralalia.xldutils.utils.ViewUtils;

import rx.functions.Action0;

/**
 * Rx Action0 that shows the activity's loading dialog (ViewUtils.with(activity).showLoading());
 * it holds the activity strongly.
 */
final class WorkLoadingAction implements Action0
{
    private final WorkActivity activity;
    
    private WorkLoadingAction(final WorkActivity activity) {
        this.activity = activity;
    }
    
    public static Action0 create(final WorkActivity activity) {
        return new WorkLoadingAction(activity);
    }
    
    @Override
    public void call() {
        ViewUtils.with(this.activity).showLoading();
    }
}
