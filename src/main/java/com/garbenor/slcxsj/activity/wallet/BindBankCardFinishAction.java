package com.garbenor.slcxsj.activity.wallet;

import rx.functions.Action0;

/**
 * When called, this only calls showLoading on BindBankCardActivity.
 */
final class BindBankCardFinishAction implements Action0 {
  private final BindBankCardActivity activity;

  private BindBankCardFinishAction(BindBankCardActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(BindBankCardActivity activity) {
    return new BindBankCardFinishAction(activity);
  }

  @Override
  public void call() {
    activity.showLoading();
  }
}
