package com.garbenor.slcxsj.activity.account;

/**
 * Shows LoginActivity's loading indicator when called.
 */
final class LoginAction implements rx.d.b_2 {
  private final LoginActivity activity;

  private LoginAction(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.showLoading();
  }

  public static rx.d.b_2 create(LoginActivity activity) {
    return new LoginAction(activity);
  }
}
