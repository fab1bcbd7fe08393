package com.garbenor.slcxsj.activity.work;

import rx.functions.Action0;

/**
 * Shows MingDiWorkActivity's loading dialog on whichever thread invokes call(), and keeps the
 * activity reachable while this action is held.
 */
final class MingDiLoadingAction implements Action0 {
    private final MingDiWorkActivity activity;

    private MingDiLoadingAction(MingDiWorkActivity mingDiWorkActivity) {
        this.activity = mingDiWorkActivity;
    }

    public static Action0 create(MingDiWorkActivity mingDiWorkActivity) {
        return new MingDiLoadingAction(mingDiWorkActivity);
    }

    @Override
    public void call() {
        this.activity.showLoading();
    }
}
