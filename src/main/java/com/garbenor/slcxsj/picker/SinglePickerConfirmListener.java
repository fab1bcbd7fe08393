/*
 * Forwards a click on the single-wheel popup's confirm control to its onConfirm, handing over the
 * listener captured at creation so the popup can report the chosen item before dismissing.
 */
package com.garbenor.slcxsj.picker;

import android.view.View;

import com.garbenor.slcxsj.listener.MessageListener;

final class SinglePickerConfirmListener implements View.OnClickListener {
  private final SinglePickerPopup owner;
  private final MessageListener listener;

  private SinglePickerConfirmListener(SinglePickerPopup owner, MessageListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  public static View.OnClickListener create(SinglePickerPopup owner, MessageListener listener) {
    return new SinglePickerConfirmListener(owner, listener);
  }

  @Override
  public void onClick(View view) {
    owner.onConfirm(listener,view);
  }
}
