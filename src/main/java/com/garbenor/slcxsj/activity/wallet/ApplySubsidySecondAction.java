package com.garbenor.slcxsj.activity.wallet;

import rx.functions.Action0;

/**
 * Like ApplySubsidyAction, it only calls showLoading on the ApplySubsidyActivity when its request
 * subscribes.
 */
final class ApplySubsidySecondAction implements Action0 {
    private final ApplySubsidyActivity activity;

    private ApplySubsidySecondAction(ApplySubsidyActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(ApplySubsidyActivity activity) {
        return new ApplySubsidySecondAction(activity);
    }

    @Override
    public void call() {
        activity.showLoading();
    }
}
