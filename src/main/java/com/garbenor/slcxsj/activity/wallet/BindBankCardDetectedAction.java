/*
 * Rx Action1 that casts each emitted value to a String and passes it to onDetectSucceeded on its
 * activity; any other type fails with a ClassCastException.
 */
package com.garbenor.slcxsj.activity.wallet;

import rx.functions.Action1;

final class BindBankCardDetectedAction implements Action1 {
    private final BindBankCardActivity activity;

    private BindBankCardDetectedAction(BindBankCardActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(BindBankCardActivity activity) {
        return new BindBankCardDetectedAction(activity);
    }

    @Override
    public void call(Object resultData) {
        activity.onDetectSucceeded((String) resultData);
    }
}
