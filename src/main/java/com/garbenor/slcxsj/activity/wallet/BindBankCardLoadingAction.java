/*
 * Rx Action0 that runs showLoading on the BindBankCardActivity it was built with, every time it is
 * called; create is its only way in.
 */
package com.garbenor.slcxsj.activity.wallet;

import rx.functions.Action0;

final class BindBankCardLoadingAction implements Action0 {
    private final BindBankCardActivity activity;

    private BindBankCardLoadingAction(BindBankCardActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(BindBankCardActivity activity) {
        return new BindBankCardLoadingAction(activity);
    }

    @Override
    public void call() {
        activity.showLoading();
    }
}
