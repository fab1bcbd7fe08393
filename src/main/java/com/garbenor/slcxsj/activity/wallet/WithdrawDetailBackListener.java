/*
 * Click listener tied to one WithdrawDetailActivity through a final field; create builds it, and
 * onClick passes the clicked view straight to onBackClick, which calls finish without reading the
 * view.
 */
package com.garbenor.slcxsj.activity.wallet;

import android.view.View;

/**
 * Back button handler: WithdrawDetailActivity.onBackClick closes the page.
 */
final class WithdrawDetailBackListener implements View.OnClickListener {
    private final WithdrawDetailActivity activity;

    private WithdrawDetailBackListener(WithdrawDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WithdrawDetailActivity activity) {
        return new WithdrawDetailBackListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
