package com.garbenor.slcxsj.activity.work;

import rx.functions.Action0;

/**
 * Shows the loading dialog of BatchActivity on the invoking thread; a null activity throws only when
 * call() runs, not at creation.
 */
final class BatchLoadingAction implements Action0 {
    private final BatchActivity activity;

    private BatchLoadingAction(BatchActivity batchActivity) {
        this.activity = batchActivity;
    }

    public static Action0 create(BatchActivity batchActivity) {
        return new BatchLoadingAction(batchActivity);
    }

    @Override
    public void call() {
        this.activity.showLoading();
    }
}
