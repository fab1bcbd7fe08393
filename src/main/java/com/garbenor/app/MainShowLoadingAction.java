package com.garbenor.app;

import rx.functions.Action0;

final class MainShowLoadingAction implements Action0 {
    private final MainActivity activity;

    private MainShowLoadingAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.showLoading();
    }

    public static Action0 create(MainActivity activity) {
        return new MainShowLoadingAction(activity);
    }
}
