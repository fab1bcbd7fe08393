package com.garbenor.slcxsj.activity.account;

/**
 * Sends every click, with the clicked view, to RegisterNextActivity.onBackClick, so one instance
 * can serve several views.
 */
final class RegisterNextClickListener implements android.view.View.OnClickListener {
    private final RegisterNextActivity activity;

    private RegisterNextClickListener(RegisterNextActivity activity) {
        this.activity = activity;
    }

    public static android.view.View.OnClickListener of(RegisterNextActivity activity) {
        return new RegisterNextClickListener(activity);
    }

    @Override
    public void onClick(android.view.View view) {
        activity.onBackClick(view);
    }

}
