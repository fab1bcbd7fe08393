/*
 * Forwards a click on the single-wheel popup's cancel control to its onCancel, which dismisses the
 * popup without reporting anything.
 */
package com.garbenor.slcxsj.picker;

import android.view.View;

final class SinglePickerCancelListener implements View.OnClickListener {
  private final SinglePickerPopup owner;

  private SinglePickerCancelListener(SinglePickerPopup owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(SinglePickerPopup owner) {
    return new SinglePickerCancelListener(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onCancel(view);
  }
}
