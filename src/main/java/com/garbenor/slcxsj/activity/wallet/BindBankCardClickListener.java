/*
 * Click listener tied to one BindBankCardActivity through a final field, so it keeps that screen
 * reachable while attached to a view; create is the only way to build it.
 */
package com.garbenor.slcxsj.activity.wallet;

import android.view.View;

/**
 * Forwards each click, with the clicked view, to BindBankCardActivity.onBackClick.
 */
final class BindBankCardClickListener implements View.OnClickListener {
    private final BindBankCardActivity activity;

    private BindBankCardClickListener(BindBankCardActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BindBankCardActivity activity) {
        return new BindBankCardClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
