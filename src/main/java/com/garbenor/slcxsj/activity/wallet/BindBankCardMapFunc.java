package com.garbenor.slcxsj.activity.wallet;

import java.util.Map;

import rx.functions.Func1;

/**
 * It holds no state, so one shared instance serves every caller. The input must be a Map for
 * detectBankCard.
 */
final class BindBankCardMapFunc implements Func1 {
    private static final BindBankCardMapFunc INSTANCE = new BindBankCardMapFunc();

    private BindBankCardMapFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p0) {
        return BindBankCardActivity.detectBankCard((Map) p0);
    }
}
