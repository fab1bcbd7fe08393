package com.garbenor.slcxsj.activity.user;

import rx.functions.Action0;

/**
 * Calls FeedbackActivity.showDialog every time the action is invoked.
 */
final class FeedbackShowDialogAction implements Action0 {
  private final FeedbackActivity activity;

  private FeedbackShowDialogAction(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.showDialog();
  }

  public static Action0 create(FeedbackActivity activity) {
    return new FeedbackShowDialogAction(activity);
  }
}
