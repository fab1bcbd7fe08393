package com.garbenor.slcxsj.activity.work;

import rx.functions.Action0;

/**
 * Shows the loading dialog of BatchActivity on the invoking thread; a null activity throws only when
 * call() runs, not at creation.
 */
final class BatchRequestFinishedAction implements Action0 {
    private final BatchActivity activity;

    private BatchRequestFinishedAction(BatchActivity batchActivity) {
        this.activity = batchActivity;
    }

    public static Action0 create(BatchActivity batchActivity) {
        return new BatchRequestFinishedAction(batchActivity);
    }

    @Override
    public void call() {
        this.activity.showLoading();
    }
}
