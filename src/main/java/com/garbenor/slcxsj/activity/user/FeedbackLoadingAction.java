/*
 * Lets FeedbackActivity.showLoading be passed where RxJava expects an Action0; create is the only
 * way in, since the constructor is private, and each instance keeps its activity reachable.
 */
package com.garbenor.slcxsj.activity.user;

import rx.functions.Action0;

/**
 * Calls FeedbackActivity.showLoading every time the action is invoked.
 */
final class FeedbackLoadingAction implements Action0 {
  private final FeedbackActivity activity;

  private FeedbackLoadingAction(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.showLoading();
  }

  public static Action0 create(FeedbackActivity activity) {
    return new FeedbackLoadingAction(activity);
  }
}
