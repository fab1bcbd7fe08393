package com.garbenor.slcxsj.activity.user;

import rx.functions.Action0;

/**
 * Calls showLoading on BarcodeActivity every time the action is invoked.
 */
final class BarcodeLoadingAction implements Action0 {
  private final BarcodeActivity activity;

  private BarcodeLoadingAction(BarcodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.showLoading();
  }

  public static Action0 create(BarcodeActivity activity) {
    return new BarcodeLoadingAction(activity);
  }
}
