/*
 * Rx Action1 for the error path: the value must be a Throwable, which is cast and handed to
 * onDetectFailed on the activity given to create.
 */
package com.garbenor.slcxsj.activity.wallet;

import rx.functions.Action1;

final class BindBankCardErrorAction implements Action1 {
    private final BindBankCardActivity activity;

    private BindBankCardErrorAction(BindBankCardActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(BindBankCardActivity activity) {
        return new BindBankCardErrorAction(activity);
    }

    @Override
    public void call(Object error) {
        activity.onDetectFailed((Throwable) error);
    }
}
