/*
 * Rx Action0 that runs showLoading on the ApplySubsidyActivity it was created with, each time it
 * is called; create is the only way to build one.
 */
package com.garbenor.slcxsj.activity.wallet;

import rx.functions.Action0;

final class ApplySubsidyLoadingAction implements Action0 {
    private final ApplySubsidyActivity activity;

    private ApplySubsidyLoadingAction(ApplySubsidyActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(ApplySubsidyActivity activity) {
        return new ApplySubsidyLoadingAction(activity);
    }

    @Override
    public void call() {
        activity.showLoading();
    }
}
