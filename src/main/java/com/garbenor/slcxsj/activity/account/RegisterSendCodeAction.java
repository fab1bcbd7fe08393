package com.garbenor.slcxsj.activity.account;

/**
 * Subscribe hook for the code request; shows the loading indicator when it is subscribed.
 */
final class RegisterSendCodeAction implements rx.functions.Action0 {
  private final RegisterActivity activity;

  private RegisterSendCodeAction(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.showLoading();
  }

  public static rx.functions.Action0 create(RegisterActivity activity) {
    return new RegisterSendCodeAction(activity);
  }
}
