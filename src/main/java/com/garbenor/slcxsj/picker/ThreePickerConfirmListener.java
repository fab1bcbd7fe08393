/*
 * Forwards a click on the three-wheel popup's confirm control to its onConfirm with the listener
 * captured at creation, so year, month and day texts are reported before dismissing.
 */
package com.garbenor.slcxsj.picker;

import android.view.View;

import com.garbenor.slcxsj.listener.MessageListener;

final class ThreePickerConfirmListener implements View.OnClickListener {
  private final ThreePickerPopup owner;
  private final MessageListener listener;

  private ThreePickerConfirmListener(ThreePickerPopup owner, MessageListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  public static View.OnClickListener create(ThreePickerPopup owner, MessageListener listener) {
    return new ThreePickerConfirmListener(owner, listener);
  }

  @Override
  public void onClick(View view) {
    owner.onConfirm(listener,view);
  }
}
