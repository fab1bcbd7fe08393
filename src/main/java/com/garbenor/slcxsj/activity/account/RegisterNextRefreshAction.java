package com.garbenor.slcxsj.activity.account;

/**
 * Takes no input. Each call only runs refresh on the activity it was built for.
 */
final class RegisterNextRefreshAction implements rx.d.b_2 {
    private final RegisterNextActivity activity;

    private RegisterNextRefreshAction(RegisterNextActivity activity) {
        this.activity = activity;
    }

    public static rx.d.b_2 of(RegisterNextActivity activity) {
        return new RegisterNextRefreshAction(activity);
    }

    private static rx.d.b_2 create(RegisterNextActivity activity) {
        return new RegisterNextRefreshAction(activity);
    }

    @Override
    public void call() {
        activity.refresh();
    }

}
