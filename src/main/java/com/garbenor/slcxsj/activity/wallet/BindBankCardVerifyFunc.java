/*
 * Rx Func1 that casts its input to a Map, passes it to the static
 * BindBankCardActivity.verifyIdCard, and returns that call's result unchanged as the emitted
 * value.
 */
package com.garbenor.slcxsj.activity.wallet;

import java.util.Map;

import rx.functions.Func1;

final class BindBankCardVerifyFunc implements Func1 {
    private final BindBankCardActivity activity;

    private BindBankCardVerifyFunc(BindBankCardActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(BindBankCardActivity activity) {
        return new BindBankCardVerifyFunc(activity);
    }

    @Override
    public Object call(Object params) {
        return BindBankCardActivity.verifyIdCard((Map) params);
    }
}
