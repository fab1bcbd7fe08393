/*
 * Wraps ChangePasswordActivity.showLoading as an RxJava Action0, such as a subscribe hook; the
 * private constructor leaves create as the only factory, and each call makes a new instance.
 */
package com.garbenor.slcxsj.activity.account;

/**
 * Holds the activity and shows its loading indicator when called.
 */
final class ChangePasswordLoadingAction implements rx.functions.Action0 {
  private final ChangePasswordActivity activity;

  private ChangePasswordLoadingAction(ChangePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.showLoading();
  }

  public static rx.functions.Action0 create(ChangePasswordActivity activity) {
    return new ChangePasswordLoadingAction(activity);
  }
}
