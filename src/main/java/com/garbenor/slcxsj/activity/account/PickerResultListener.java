/*
 * Forwards each picker message, its integer code and string array, unchanged to
 * RegisterNextActivity.applyPickerResult; any code is passed on, for the activity it was built
 * with.
 */
package com.garbenor.slcxsj.activity.account;

import com.garbenor.slcxsj.listener.MessageListener;

final class PickerResultListener implements MessageListener {
    private final RegisterNextActivity activity;

    private PickerResultListener(RegisterNextActivity activity) {
        this.activity = activity;
    }

    public static MessageListener of(RegisterNextActivity activity) {
        return new PickerResultListener(activity);
    }

    @Override
    public void onMessage(int code, String[] result) {
        activity.applyPickerResult(code, result);
    }

}
