/*
 * RxJava Action0 built only through create, which binds a new instance to the given activity; call
 * does nothing besides that and runs on the invoking thread.
 */
package com.garbenor.slcxsj.activity.account;

/**
 * Shows LoginActivity's loading indicator when called.
 */
final class LoginLoadingAction implements rx.functions.Action0 {
  private final LoginActivity activity;

  private LoginLoadingAction(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.showLoading();
  }

  public static rx.functions.Action0 create(LoginActivity activity) {
    return new LoginLoadingAction(activity);
  }
}
