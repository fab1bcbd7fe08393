package com.garbenor.slcxsj.activity.user;

import android.view.View;

/**
 * Forwards a click to BarcodeActivity.hideKeyboard. It holds the activity strongly for as long as
 * the listener lives.
 */
final class BarcodeClickListener implements View.OnClickListener {
  private final BarcodeActivity activity;

  private BarcodeClickListener(BarcodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View p0) {
    activity.hideKeyboard(p0);
  }

  public static View.OnClickListener create(BarcodeActivity activity) {
    return new BarcodeClickListener(activity);
  }
}
