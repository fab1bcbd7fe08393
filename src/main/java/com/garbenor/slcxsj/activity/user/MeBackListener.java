package com.garbenor.slcxsj.activity.user;

import android.view.View;

/**
 * Forwards a click to MeActivity.onBackClick, passing the clicked view along.
 */
final class MeBackListener implements View.OnClickListener {
  private final MeActivity activity;

  private MeBackListener(MeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }

  public static View.OnClickListener create(MeActivity activity) {
    return new MeBackListener(activity);
  }
}
