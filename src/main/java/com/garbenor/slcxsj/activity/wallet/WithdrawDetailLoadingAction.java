/*
 * Rx Action0 that calls showLoading on its WithdrawDetailActivity each time it runs;
 * requestDetails attaches a new one as the doOnSubscribe hook of every request.
 */
package com.garbenor.slcxsj.activity.wallet;

import rx.functions.Action0;

final class WithdrawDetailLoadingAction implements Action0 {
  private final WithdrawDetailActivity activity;

  private WithdrawDetailLoadingAction(WithdrawDetailActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(WithdrawDetailActivity activity) {
    return new WithdrawDetailLoadingAction(activity);
  }

  @Override
  public void call() {
    activity.showLoading();
  }
}
