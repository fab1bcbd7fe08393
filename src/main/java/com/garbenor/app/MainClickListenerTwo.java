package com.garbenor.app;

import android.view.View;

final class MainClickListenerTwo implements View.OnClickListener {
    private final MainActivity activity;

    private MainClickListenerTwo(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard(view);
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MainClickListenerTwo(activity);
    }
}
