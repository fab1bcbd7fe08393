/*
 * Forwards a click on the date dialog's confirm control to the owning fragment's onConfirm, which
 * reports the picked date and closes the dialog.
 */
package com.garbenor.slcxsj.picker;

import android.view.View;

final class DatePickerConfirmListener implements View.OnClickListener {
  private final DatePickerFragment owner;

  private DatePickerConfirmListener(DatePickerFragment owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(DatePickerFragment owner) {
    return new DatePickerConfirmListener(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onConfirm(view);
  }
}
