/*
 * Wraps MeActivity.showLoading in an RxJava Action0; the private constructor leaves create as the
 * only factory, and each returned action stays bound to one activity.
 */
package com.garbenor.slcxsj.activity.user;

import rx.functions.Action0;

/**
 * Calls MeActivity.showLoading every time the action is invoked.
 */
final class MeLoadingAction implements Action0 {
  private final MeActivity activity;

  private MeLoadingAction(MeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.showLoading();
  }

  public static Action0 create(MeActivity activity) {
    return new MeLoadingAction(activity);
  }
}
