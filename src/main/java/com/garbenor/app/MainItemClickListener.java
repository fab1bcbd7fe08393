package com.garbenor.app;

import android.view.View;

final class MainItemClickListener implements com.dralalia.xldutils.adapter.BaseAdapter.OnItemClickListener {
    private final MainActivity activity;

    private MainItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.onOrderItemClick(view, position);
    }

    public static com.dralalia.xldutils.adapter.BaseAdapter.OnItemClickListener create(MainActivity activity) {
        return new MainItemClickListener(activity);
    }
}
