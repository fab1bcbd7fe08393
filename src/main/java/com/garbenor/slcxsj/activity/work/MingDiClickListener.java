package com.garbenor.slcxsj.activity.work;

import android.view.View;

/**
 * Forwards clicks to MingDiWorkActivity.hideKeyboard; MingDiSecondClickListener targets onBackClick
 * instead, so swapping the two changes which action a view triggers.
 */
final /* synthetic */ class MingDiClickListener implements View.OnClickListener {
    private final MingDiWorkActivity activity;

    private MingDiClickListener(MingDiWorkActivity mingDiWorkActivity) {
        this.activity = mingDiWorkActivity;
    }

    public static View.OnClickListener create(MingDiWorkActivity mingDiWorkActivity) {
        return new MingDiClickListener(mingDiWorkActivity);
    }

    private static View.OnClickListener newInstance(MingDiWorkActivity mingDiWorkActivity) {
        return new MingDiClickListener(mingDiWorkActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.hideKeyboard(view);
    }
}
