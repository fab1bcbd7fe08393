/*
 * Passes the clicked view on to MainActivity.onMoreClicked; each create call returns a new
 * listener bound to the given activity, with no null check.
 */
package com.garbenor.app;

import android.view.View;

final class MainMoreClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private MainMoreClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onMoreClicked(view);
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MainMoreClickListener(activity);
    }
}
