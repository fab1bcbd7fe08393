package com.garbenor.slcxsj.activity.user;

import android.view.View;

/**
 * Forwards a click to FeedbackActivity.hideKeyboard. The activity stays reachable while the
 * listener is attached.
 */
final class FeedbackClickListener implements View.OnClickListener {
  private final FeedbackActivity activity;

  private FeedbackClickListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View p0) {
    activity.hideKeyboard(p0);
  }

  public static View.OnClickListener create(FeedbackActivity activity) {
    return new FeedbackClickListener(activity);
  }
}
