package com.garbenor.slcxsj.activity.wallet;

import java.util.Map;

import rx.functions.Func1;

/**
 * Runs the activity's detectBankCard on each Map, which reads and stores the activity's card
 * fields, so each instance is bound to one activity. The input must be a Map.
 */
final class BindBankCardDetectFunc implements Func1 {
    private final BindBankCardActivity activity;

    private BindBankCardDetectFunc(BindBankCardActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(BindBankCardActivity activity) {
        return new BindBankCardDetectFunc(activity);
    }

    @Override
    public Object call(Object params) {
        return activity.detectBankCard((Map) params);
    }
}
