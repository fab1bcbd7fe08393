package com.garbenor.slcxsj.activity.user;

import android.view.View;

/**
 * Forwards a click to FeedbackActivity.onSubmitClick. The activity stays reachable while the
 * listener is attached.
 */
final class FeedbackSubmitListener implements View.OnClickListener {
  private final FeedbackActivity activity;

  private FeedbackSubmitListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onSubmitClick(view);
  }

  public static View.OnClickListener create(FeedbackActivity activity) {
    return new FeedbackSubmitListener(activity);
  }
}
