package com.garbenor.slcxsj.dialog;

import rx.functions.Action0;

/**
 * Runs on subscribe and calls the dialog's notifyMain. It holds a strong reference to the dialog.
 */
final class NotifyMainAction implements Action0 {
  private final NewOrderReceivedDialog dialog;

  private NotifyMainAction(NewOrderReceivedDialog dialog) {
    this.dialog = dialog;
  }

  public static Action0 create(NewOrderReceivedDialog dialog) {
    return new NotifyMainAction(dialog);
  }

  @Override
  public void call() {
    dialog.notifyMain();
  }
}
