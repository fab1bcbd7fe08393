package com.garbenor.slcxsj.activity.work;

import com.dralalia.xldutils.utils.ViewUtils;

import rx.functions.Action0;

/**
 * Shows WorkActivity's loading dialog (ViewUtils.with(activity).showLoading()) on whichever
 * thread invokes call(); no scheduler switch happens here.
 */
final class WorkRequestFinishedAction implements Action0 {
    private final WorkActivity activity;

    private WorkRequestFinishedAction(WorkActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call creates a new instance.
     */
    public static Action0 create(WorkActivity activity) {
        return new WorkRequestFinishedAction(activity);
    }

    @Override
    public void call() {
        ViewUtils.with(this.activity).showLoading();
    }
}
