package com.garbenor.slcxsj.activity.account;

/**
 * Subscribe hook for the sign-up check; shows the loading indicator.
 */
final class RegisterSubmitAction implements rx.functions.Action0 {
  private final RegisterActivity activity;

  private RegisterSubmitAction(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.showLoading();
  }

  public static rx.functions.Action0 create(RegisterActivity activity) {
    return new RegisterSubmitAction(activity);
  }
}
