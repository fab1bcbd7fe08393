package com.garbenor.slcxsj.activity.work;

import android.view.View;

import com.dralalia.xldutils.adapter.BaseAdapter;

/**
 * Passes the clicked view and position unchanged to BatchActivity.toggleOrderSelection; the position is
 * not range-checked here, so the activity must handle it.
 */
final class BatchItemClickListener implements BaseAdapter.OnItemClickListener {
    private final BatchActivity activity;

    private BatchItemClickListener(BatchActivity batchActivity) {
        this.activity = batchActivity;
    }

    public static BaseAdapter.OnItemClickListener create(BatchActivity batchActivity) {
        return new BatchItemClickListener(batchActivity);
    }

    @Override
    public void onItemClick(View view, int i) {
        this.activity.toggleOrderSelection(view, i);
    }
}
