package com.garbenor.app;

import rx.functions.Action0;

final class MainTaskActionOne implements Action0 {
    private final MainActivity activity;

    private MainTaskActionOne(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.showLoading();
    }

    public static Action0 create(MainActivity activity) {
        return new MainTaskActionOne(activity);
    }
}
