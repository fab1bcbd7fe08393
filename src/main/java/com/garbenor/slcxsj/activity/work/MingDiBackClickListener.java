package com.garbenor.slcxsj.activity.work;

import android.view.View;

/**
 * Forwards clicks to MingDiWorkActivity.onBackClick, unlike MingDiCancelClickListener, which calls
 * showCancelDialog; the view is passed through unchanged.
 */
final class MingDiBackClickListener implements View.OnClickListener {
    private final MingDiWorkActivity activity;

    private MingDiBackClickListener(MingDiWorkActivity mingDiWorkActivity) {
        this.activity = mingDiWorkActivity;
    }

    /**
     * Returns a fresh instance on each call.
     */
    public static View.OnClickListener create(MingDiWorkActivity mingDiWorkActivity) {
        return new MingDiBackClickListener(mingDiWorkActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
