package com.garbenor.slcxsj.activity.work;

import android.view.View;

/**
 * Forwards clicks to LookPassengerActivity.onBackClick on the main thread, where Android delivers
 * clicks; the view is passed through unchanged.
 */
final class LookPassengerBackClickListener implements View.OnClickListener {
    private final LookPassengerActivity activity;

    private LookPassengerBackClickListener(LookPassengerActivity lookPassengerActivity) {
        this.activity = lookPassengerActivity;
    }

    public static View.OnClickListener create(LookPassengerActivity lookPassengerActivity) {
        return new LookPassengerBackClickListener(lookPassengerActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
