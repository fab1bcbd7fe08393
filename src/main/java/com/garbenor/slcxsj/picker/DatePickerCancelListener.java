/*
 * Forwards a click on the date dialog's cancel control to the owning fragment's onCancel, which
 * dismisses the dialog.
 */
package com.garbenor.slcxsj.picker;

import android.view.View;

final class DatePickerCancelListener implements View.OnClickListener {
  private final DatePickerFragment owner;

  private DatePickerCancelListener(DatePickerFragment owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(DatePickerFragment owner) {
    return new DatePickerCancelListener(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onCancel(view);
  }
}
