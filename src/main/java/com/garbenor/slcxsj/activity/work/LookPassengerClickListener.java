package com.garbenor.slcxsj.activity.work;

import android.view.View;

/**
 * Forwards clicks to LookPassengerActivity.callHideKeyboard on the main thread, where Android delivers
 * clicks; the view is passed through unchanged.
 */
final /* synthetic */ class LookPassengerClickListener implements View.OnClickListener {
    private final LookPassengerActivity activity;

    private LookPassengerClickListener(LookPassengerActivity lookPassengerActivity) {
        this.activity = lookPassengerActivity;
    }

    public static View.OnClickListener create(LookPassengerActivity lookPassengerActivity) {
        return new LookPassengerClickListener(lookPassengerActivity);
    }

    private static View.OnClickListener newInstance(LookPassengerActivity lookPassengerActivity) {
        return new LookPassengerClickListener(lookPassengerActivity);
    }

    @Override
    public void onClick(View view) {
        LookPassengerActivity.callHideKeyboard(this.activity, view);
    }
}
