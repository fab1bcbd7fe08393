package com.garbenor.slcxsj.activity.work;

import rx.functions.Action0;

/**
 * Rx Action0 that shows the activity's loading dialog (showLoading); it keeps the activity strongly
 * referenced.
 */
final class TaxiWorkLoadingAction implements Action0
{
    private final TaxiWorkActivity activity;
    
    private TaxiWorkLoadingAction(final TaxiWorkActivity activity) {
        this.activity = activity;
    }
    
    public static Action0 create(final TaxiWorkActivity activity) {
        return new TaxiWorkLoadingAction(activity);
    }
    
    @Override
    public void call() {
        this.activity.showLoading();
    }
}
