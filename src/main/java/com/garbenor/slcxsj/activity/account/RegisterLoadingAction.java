package com.garbenor.slcxsj.activity.account;

/**
 * Subscribe hook for the code request, the sign-up check and the recovery request; shows the
 * loading indicator when it is subscribed.
 */
final class RegisterLoadingAction implements rx.functions.Action0 {
  private final RegisterActivity activity;

  private RegisterLoadingAction(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.showLoading();
  }

  public static rx.functions.Action0 create(RegisterActivity activity) {
    return new RegisterLoadingAction(activity);
  }
}
