/*
 * An adapter item-click listener that hands each clicked view and its position to
 * MainActivity.onOrderItemClick. The private constructor leaves create, which returns the
 * interface type, as the only way to build one.
 */
package com.garbenor.app;

import android.view.View;

import com.dralalia.xldutils.adapter.BaseAdapter;

final class MainItemClickListener implements BaseAdapter.OnItemClickListener {
    private final MainActivity activity;

    private MainItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.onOrderItemClick(view, position);
    }

    public static BaseAdapter.OnItemClickListener create(MainActivity activity) {
        return new MainItemClickListener(activity);
    }
}
