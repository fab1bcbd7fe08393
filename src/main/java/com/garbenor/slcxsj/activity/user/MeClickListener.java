package com.garbenor.slcxsj.activity.user;

import android.view.View;

/**
 * Forwards a click to MeActivity.hideKeyboard, passing the clicked view along.
 */
final class MeClickListener implements View.OnClickListener {
  private final MeActivity activity;

  private MeClickListener(MeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View p0) {
    activity.hideKeyboard(p0);
  }

  public static View.OnClickListener create(MeActivity activity) {
    return new MeClickListener(activity);
  }
}
