/*
 * Forwards a click on the two-wheel popup's cancel control to its onCancel, which dismisses the
 * popup and restores window opacity.
 */
package com.garbenor.slcxsj.picker;

import android.view.View;

final class TwoPickerCancelListener implements View.OnClickListener {
  private final TwoPickerPopup owner;

  private TwoPickerCancelListener(TwoPickerPopup owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(TwoPickerPopup owner) {
    return new TwoPickerCancelListener(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onCancel(view);
  }
}
