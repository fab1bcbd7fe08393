package com.garbenor.slcxsj.activity.work;

import rx.functions.Action0;

/**
 * Shows LookPassengerActivity's loading dialog, with no arguments; the strong reference keeps the
 * activity reachable while a subscription holds this action.
 */
final class LookPassengerLoadingAction implements Action0 {
    private final LookPassengerActivity activity;

    private LookPassengerLoadingAction(LookPassengerActivity lookPassengerActivity) {
        this.activity = lookPassengerActivity;
    }

    public static Action0 create(LookPassengerActivity lookPassengerActivity) {
        return new LookPassengerLoadingAction(lookPassengerActivity);
    }

    @Override
    public void call() {
        this.activity.showLoading();
    }
}
