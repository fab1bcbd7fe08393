/*
 * A swipe-to-refresh listener that calls MainActivity.refreshData on each pull gesture. It is
 * built only through the static create factory, which hides the concrete class.
 */
package com.garbenor.app;

import android.support.v4.widget.SwipeRefreshLayout;

final class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MainActivity activity;

    private MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshData();
    }

    public static SwipeRefreshLayout.OnRefreshListener create(MainActivity activity) {
        return new MainRefreshListener(activity);
    }
}
