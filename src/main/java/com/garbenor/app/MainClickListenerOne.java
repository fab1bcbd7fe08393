package com.garbenor.app;

import android.view.View;

final class MainClickListenerOne implements View.OnClickListener {
    private final MainActivity activity;

    private MainClickListenerOne(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onMoreClicked(view);
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MainClickListenerOne(activity);
    }
}
