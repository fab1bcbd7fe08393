/*
 * Dialog button listener that passes the dialog and the pressed button's which value straight to
 * BarcodeActivity.onPermissionDialogCancel, keeping a strong reference to that activity for as
 * long as the listener lives.
 */
package com.garbenor.slcxsj.activity.user;

import android.content.DialogInterface;

final class BarcodeDialogListener implements DialogInterface.OnClickListener {
  private final BarcodeActivity activity;

  private BarcodeDialogListener(BarcodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onPermissionDialogCancel(dialog, which);
  }

  public static DialogInterface.OnClickListener create(BarcodeActivity activity) {
    return new BarcodeDialogListener(activity);
  }
}
