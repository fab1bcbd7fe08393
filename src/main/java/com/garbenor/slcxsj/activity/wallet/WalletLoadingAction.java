/*
 * RxJava Action0 whose call runs WalletActivity.showLoading; the private constructor leaves create
 * as the only way to build one.
 */
package com.garbenor.slcxsj.activity.wallet;

import rx.functions.Action0;

final class WalletLoadingAction implements Action0 {
  private final WalletActivity activity;

  private WalletLoadingAction(WalletActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(WalletActivity activity) {
    return new WalletLoadingAction(activity);
  }

  @Override
  public void call() {
    activity.showLoading();
  }
}
