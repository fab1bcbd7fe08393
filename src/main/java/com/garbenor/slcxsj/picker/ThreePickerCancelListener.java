/*
 * Forwards a click on the three-wheel popup's cancel control to its onCancel, which dismisses the
 * popup and restores the window's alpha.
 */
package com.garbenor.slcxsj.picker;

import android.view.View;

final class ThreePickerCancelListener implements View.OnClickListener {
  private final ThreePickerPopup owner;

  private ThreePickerCancelListener(ThreePickerPopup owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(ThreePickerPopup owner) {
    return new ThreePickerCancelListener(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onCancel(view);
  }
}
