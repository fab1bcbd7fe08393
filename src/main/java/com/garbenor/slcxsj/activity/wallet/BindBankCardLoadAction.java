package com.garbenor.slcxsj.activity.wallet;

import rx.functions.Action0;

/**
 * This is a subscribe hook that only calls showLoading on BindBankCardActivity.
 */
final class BindBankCardLoadAction implements Action0 {
    private final BindBankCardActivity activity;

    private BindBankCardLoadAction(BindBankCardActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(BindBankCardActivity activity) {
        return new BindBankCardLoadAction(activity);
    }

    @Override
    public void call() {
        activity.showLoading();
    }
}
