package com.garbenor.slcxsj.activity.wallet;

import rx.functions.Action0;

/**
 * Runs on subscribe of every detail request, first page or next, to show loading.
 */
final class WithdrawReloadAction implements Action0 {
  private final WithdrawDetailActivity activity;

  private WithdrawReloadAction(WithdrawDetailActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(WithdrawDetailActivity activity) {
    return new WithdrawReloadAction(activity);
  }

  @Override
  public void call() {
    activity.showLoading();
  }
}
