package com.garbenor.slcxsj.activity.wallet;

import rx.functions.Action0;

/**
 * Runs on subscribe of every detail request, first page or next, to show loading.
 */
final class WithdrawDetailLoadAction implements Action0 {
  private final WithdrawDetailActivity activity;

  private WithdrawDetailLoadAction(WithdrawDetailActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(WithdrawDetailActivity activity) {
    return new WithdrawDetailLoadAction(activity);
  }

  @Override
  public void call() {
    activity.showLoading();
  }
}
