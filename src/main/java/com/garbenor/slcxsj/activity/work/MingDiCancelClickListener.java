package com.garbenor.slcxsj.activity.work;

import android.view.View;

/**
 * Forwards clicks to MingDiWorkActivity.showCancelDialog; MingDiBackClickListener targets onBackClick
 * instead, so swapping the two changes which action a view triggers.
 */
final class MingDiCancelClickListener implements View.OnClickListener {
    private final MingDiWorkActivity activity;

    private MingDiCancelClickListener(MingDiWorkActivity mingDiWorkActivity) {
        this.activity = mingDiWorkActivity;
    }

    public static View.OnClickListener create(MingDiWorkActivity mingDiWorkActivity) {
        return new MingDiCancelClickListener(mingDiWorkActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.showCancelDialog(view);
    }
}
