/*
 * Routes each adapter item click to PassengerListSubscriber.callPassenger, adding the list
 * captured at creation so the callback gets the list, the clicked view and the position together.
 */
package com.garbenor.slcxsj.activity.work;

import android.view.View;

import com.dralalia.xldutils.adapter.BaseAdapter;

import java.util.List;

final class LookPassengerItemClickListener implements BaseAdapter.OnItemClickListener {
    private final PassengerListSubscriber callback;
    private final List list;

    private LookPassengerItemClickListener(PassengerListSubscriber callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    public static BaseAdapter.OnItemClickListener create(PassengerListSubscriber callback, List list) {
        return new LookPassengerItemClickListener(callback, list);
    }

    @Override
    public void onItemClick(View view, int i) {
        // The position is not checked against the list's size here.
        this.callback.callPassenger(this.list, view, i);
    }
}
