package com.garbenor.slcxsj.activity.account;

/**
 * Casts its input to ArrayList and returns what RegisterNextActivity.submitDriverInfo returns. Any
 * other type throws ClassCastException.
 */
final class ConversationsResultFunc implements rx.d.p {
    private final RegisterNextActivity activity;

    private ConversationsResultFunc(RegisterNextActivity activity) {
        this.activity = activity;
    }

    public static rx.d.p of(RegisterNextActivity activity) {
        return new ConversationsResultFunc(activity);
    }

    private static rx.d.p create(RegisterNextActivity activity) {
        return new ConversationsResultFunc(activity);
    }

    @Override
    public Object call(Object o) {
        return RegisterNextActivity.submitDriverInfo(activity, (java.util.ArrayList) o);
    }

}
