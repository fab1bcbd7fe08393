/*
 * Passes the clicked view on to MainActivity.onMeClicked; each create call returns a new listener
 * bound to the given activity, with no null check.
 */
package com.garbenor.app;

import android.view.View;

final class MainMeClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private MainMeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onMeClicked(view);
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MainMeClickListener(activity);
    }
}
