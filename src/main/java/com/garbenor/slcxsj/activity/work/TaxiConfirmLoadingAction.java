package com.garbenor.slcxsj.activity.work;

import rx.functions.Action0;

/**
 * Rx Action0 that shows the activity's loading dialog (showLoading); the activity is kept
 * strongly referenced while the action is held.
 */
final class TaxiConfirmLoadingAction implements Action0
{
    private final TaxiConfirmActivity activity;
    
    private TaxiConfirmLoadingAction(final TaxiConfirmActivity activity) {
        this.activity = activity;
    }
    
    public static Action0 create(final TaxiConfirmActivity activity) {
        return new TaxiConfirmLoadingAction(activity);
    }
    
    @Override
    public void call() {
        this.activity.showLoading();
    }
}
