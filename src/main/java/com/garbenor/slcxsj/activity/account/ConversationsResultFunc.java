package com.garbenor.slcxsj.activity.account;

/**
 * Casts its input to ArrayList and returns what RegisterNextActivity.submitDriverInfo returns. Any
 * other type throws ClassCastException.
 */
final class ConversationsResultFunc implements rx.functions.Func1 {
    private final RegisterNextActivity activity;

    private ConversationsResultFunc(RegisterNextActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 of(RegisterNextActivity activity) {
        return new ConversationsResultFunc(activity);
    }

    @Override
    public Object call(Object o) {
        return activity.submitDriverInfo((java.util.ArrayList) o);
    }

}
