package com.garbenor.slcxsj.activity.work;

import android.view.View;

/**
 * Forwards clicks to MingDiWorkActivity.onBackClick, unlike MingDiClickListener, which calls
 * hideKeyboard; the view is passed through unchanged.
 */
final /* synthetic */ class MingDiSecondClickListener implements View.OnClickListener {
    private final MingDiWorkActivity activity;

    private MingDiSecondClickListener(MingDiWorkActivity mingDiWorkActivity) {
        this.activity = mingDiWorkActivity;
    }

    /**
     * Returns a fresh instance on each call.
     */
    public static View.OnClickListener create(MingDiWorkActivity mingDiWorkActivity) {
        return new MingDiSecondClickListener(mingDiWorkActivity);
    }

    private static View.OnClickListener newInstance(MingDiWorkActivity mingDiWorkActivity) {
        return new MingDiSecondClickListener(mingDiWorkActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
