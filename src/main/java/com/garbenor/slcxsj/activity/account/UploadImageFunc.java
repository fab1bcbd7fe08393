/*
 * Rx mapping step that casts each input to java.io.File and returns
 * RegisterNextActivity.uploadImage's result for it; a non-File input throws ClassCastException.
 */
package com.garbenor.slcxsj.activity.account;

final class UploadImageFunc implements rx.functions.Func1 {
    private final RegisterNextActivity activity;

    private UploadImageFunc(RegisterNextActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 of(RegisterNextActivity activity) {
        return new UploadImageFunc(activity);
    }

    @Override
    public Object call(Object o) {
        return activity.uploadImage((java.io.File) o);
    }

}
