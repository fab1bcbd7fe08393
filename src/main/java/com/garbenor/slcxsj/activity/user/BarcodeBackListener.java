package com.garbenor.slcxsj.activity.user;

import android.view.View;

/**
 * Forwards a click to BarcodeActivity.onBackClick. It holds the activity strongly for as long as
 * the listener lives.
 */
final class BarcodeBackListener implements View.OnClickListener {
  private final BarcodeActivity activity;

  private BarcodeBackListener(BarcodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }

  public static View.OnClickListener create(BarcodeActivity activity) {
    return new BarcodeBackListener(activity);
  }
}
