/*
 * Forwards a click on the two-wheel popup's confirm control to its onConfirm with the listener
 * captured at creation, so both chosen texts are reported before the popup closes.
 */
package com.garbenor.slcxsj.picker;

import android.view.View;

import com.garbenor.slcxsj.listener.MessageListener;

final class TwoPickerConfirmListener implements View.OnClickListener {
  private final TwoPickerPopup owner;
  private final MessageListener listener;

  private TwoPickerConfirmListener(TwoPickerPopup owner, MessageListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  public static View.OnClickListener create(TwoPickerPopup owner, MessageListener listener) {
    return new TwoPickerConfirmListener(owner, listener);
  }

  @Override
  public void onClick(View view) {
    owner.onConfirm(listener,view);
  }
}
