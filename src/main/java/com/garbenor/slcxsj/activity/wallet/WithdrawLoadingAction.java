/*
 * RxJava Action0 whose call runs WithdrawActivity.showLoading; the private constructor leaves
 * create as the only way to build one.
 */
package com.garbenor.slcxsj.activity.wallet;

import rx.functions.Action0;

final class WithdrawLoadingAction implements Action0 {
  private final WithdrawActivity activity;

  private WithdrawLoadingAction(WithdrawActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(WithdrawActivity activity) {
    return new WithdrawLoadingAction(activity);
  }

  @Override
  public void call() {
    activity.showLoading();
  }
}
