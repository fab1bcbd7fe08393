/*
 * Adapts MainActivity.showLoading to an RxJava Action0; each create call returns a new instance
 * that holds the activity strongly.
 */
package com.garbenor.app;

import rx.functions.Action0;

final class MainLoadingAction implements Action0 {
    private final MainActivity activity;

    private MainLoadingAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.showLoading();
    }

    public static Action0 create(MainActivity activity) {
        return new MainLoadingAction(activity);
    }
}
