package com.garbenor.slcxsj.activity.account;

/**
 * Subscribe hook for the sign-up check; shows the loading indicator.
 */
final class RegisterSubmitAction implements rx.d.b_2 {
  private final RegisterActivity activity;

  private RegisterSubmitAction(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.showLoading();
  }

  public static rx.d.b_2 create(RegisterActivity activity) {
    return new RegisterSubmitAction(activity);
  }
}
