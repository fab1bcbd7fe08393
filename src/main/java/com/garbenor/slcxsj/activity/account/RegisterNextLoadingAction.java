package com.garbenor.slcxsj.activity.account;

/**
 * Takes no input. Each call shows the loading dialog of the activity it was built for.
 */
final class RegisterNextLoadingAction implements rx.functions.Action0 {
    private final RegisterNextActivity activity;

    private RegisterNextLoadingAction(RegisterNextActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action0 of(RegisterNextActivity activity) {
        return new RegisterNextLoadingAction(activity);
    }

    @Override
    public void call() {
        activity.showLoading();
    }

}
