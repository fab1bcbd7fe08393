package com.garbenor.app;

import rx.functions.Action0;

final class MainTaskActionThree implements Action0 {
    private final MainActivity activity;

    private MainTaskActionThree(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.showLoading();
    }

    public static Action0 create(MainActivity activity) {
        return new MainTaskActionThree(activity);
    }
}
