package com.garbenor.slcxsj.dialog;

import rx.functions.Action0;

/**
 * Runs on subscribe and calls the dialog's showMainLoading. It holds a strong reference to the dialog.
 */
final class NewOrderReceivedLoadingAction implements Action0 {
  private final NewOrderReceivedDialog dialog;

  private NewOrderReceivedLoadingAction(NewOrderReceivedDialog dialog) {
    this.dialog = dialog;
  }

  public static Action0 create(NewOrderReceivedDialog dialog) {
    return new NewOrderReceivedLoadingAction(dialog);
  }

  @Override
  public void call() {
    dialog.showMainLoading();
  }
}
