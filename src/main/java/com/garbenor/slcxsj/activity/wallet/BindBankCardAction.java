package com.garbenor.slcxsj.activity.wallet;

import rx.functions.Action0;

/**
 * This is a subscribe hook that only calls showLoading on BindBankCardActivity.
 */
final class BindBankCardAction implements Action0 {
    private final BindBankCardActivity activity;

    private BindBankCardAction(BindBankCardActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(BindBankCardActivity activity) {
        return new BindBankCardAction(activity);
    }

    @Override
    public void call() {
        activity.showLoading();
    }
}
