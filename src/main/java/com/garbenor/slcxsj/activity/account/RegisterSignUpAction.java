package com.garbenor.slcxsj.activity.account;

/**
 * Subscribe hook for the recovery request; shows the loading indicator.
 */
final class RegisterSignUpAction implements rx.functions.Action0 {
  private final RegisterActivity activity;

  private RegisterSignUpAction(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.showLoading();
  }

  public static rx.functions.Action0 create(RegisterActivity activity) {
    return new RegisterSignUpAction(activity);
  }
}
