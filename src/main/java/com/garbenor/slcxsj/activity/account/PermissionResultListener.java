package com.garbenor.slcxsj.activity.account;

import com.garbenor.slcxsj.listener.MessageListener;

/**
 * Passes each picker message to RegisterNextActivity.applyPickerResult, with the code and result
 * array unchanged.
 */
final class PermissionResultListener implements MessageListener {
    private final RegisterNextActivity activity;

    private PermissionResultListener(RegisterNextActivity activity) {
        this.activity = activity;
    }

    public static MessageListener of(RegisterNextActivity activity) {
        return new PermissionResultListener(activity);
    }

    @Override
    public void onMessage(int code, String[] result) {
        activity.applyPickerResult(code, result);
    }

}
