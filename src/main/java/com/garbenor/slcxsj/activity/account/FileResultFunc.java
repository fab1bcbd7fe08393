package com.garbenor.slcxsj.activity.account;

/**
 * Hands each File to RegisterNextActivity.uploadImage and returns its result. Input that is not a
 * File throws ClassCastException.
 */
final class FileResultFunc implements rx.d.p {
    private final RegisterNextActivity activity;

    private FileResultFunc(RegisterNextActivity activity) {
        this.activity = activity;
    }

    public static rx.d.p of(RegisterNextActivity activity) {
        return new FileResultFunc(activity);
    }

    private static rx.d.p create(RegisterNextActivity activity) {
        return new FileResultFunc(activity);
    }

    @Override
    public Object call(Object o) {
        return RegisterNextActivity.uploadImage(activity, (java.io.File) o);
    }

}
