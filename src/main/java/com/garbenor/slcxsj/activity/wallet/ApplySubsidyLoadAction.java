package com.garbenor.slcxsj.activity.wallet;

import rx.functions.Action0;

/**
 * This is a subscribe hook that only calls showLoading on the given ApplySubsidyActivity.
 */
final class ApplySubsidyLoadAction implements Action0 {
    private final ApplySubsidyActivity activity;

    private ApplySubsidyLoadAction(ApplySubsidyActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(ApplySubsidyActivity activity) {
        return new ApplySubsidyLoadAction(activity);
    }

    @Override
    public void call() {
        activity.showLoading();
    }
}
