package com.garbenor.slcxsj.activity.wallet;

import android.view.View;

/**
 * Forwards every click, with the clicked view, to ApplySubsidyActivity.onBackClick, which
 * finishes the screen.
 */
final class ApplySubsidyClickListener implements View.OnClickListener {
    private final ApplySubsidyActivity activity;

    private ApplySubsidyClickListener(ApplySubsidyActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ApplySubsidyActivity activity) {
        return new ApplySubsidyClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
