package com.garbenor.slcxsj.activity.user;

import rx.functions.Action0;

/**
 * Calls showLoading on BarcodeActivity every time the action is invoked.
 */
final class BarcodeShowDialogAction implements Action0 {
  private final BarcodeActivity activity;

  private BarcodeShowDialogAction(BarcodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.showLoading();
  }

  public static Action0 create(BarcodeActivity activity) {
    return new BarcodeShowDialogAction(activity);
  }
}
