/*
 * Rx mapping step: casts its input to ArrayList and returns whatever
 * RegisterNextActivity.submitDriverInfo returns for it; input of another type throws
 * ClassCastException here.
 */
package com.garbenor.slcxsj.activity.account;

final class SubmitDriverInfoFunc implements rx.functions.Func1 {
    private final RegisterNextActivity activity;

    private SubmitDriverInfoFunc(RegisterNextActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 of(RegisterNextActivity activity) {
        return new SubmitDriverInfoFunc(activity);
    }

    @Override
    public Object call(Object o) {
        return activity.submitDriverInfo((java.util.ArrayList) o);
    }

}
