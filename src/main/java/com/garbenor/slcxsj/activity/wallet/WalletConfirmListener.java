package com.garbenor.slcxsj.activity.wallet;

import com.garbenor.slcxsj.dialog.MessageDialog;

/**
 * Confirm listener for a MessageDialog. It passes the dialog it was created with to the
 * subscriber's navigateToBindCard, so the handler gets the exact dialog that was confirmed.
 */
final class WalletConfirmListener implements MessageDialog.OnConfirmListener {
  private final WalletSubscriber subscriber;
  private final MessageDialog dialog;

  private WalletConfirmListener(WalletSubscriber subscriber, MessageDialog dialog) {
    this.subscriber = subscriber;
    this.dialog = dialog;
  }

  public static MessageDialog.OnConfirmListener create(WalletSubscriber subscriber, MessageDialog dialog) {
    return new WalletConfirmListener(subscriber, dialog);
  }

  @Override
  public void onConfirm() {
    subscriber.navigateToBindCard(dialog);
  }
}
