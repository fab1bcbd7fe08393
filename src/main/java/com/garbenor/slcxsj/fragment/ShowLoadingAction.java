/*
 * Wraps a call to the activity's showLoading in an RxJava Action0, used with doOnSubscribe so the
 * loading indicator shows when a request subscribes.
 */
package com.garbenor.slcxsj.fragment;

import com.dralalia.xldutils.activitys.BaseActivity;

import rx.functions.Action0;

final class ShowLoadingAction implements Action0 {
  private final BaseActivity activity;

  private ShowLoadingAction(BaseActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(BaseActivity activity) {
    return new ShowLoadingAction(activity);
  }

  @Override
  public void call() {
    activity.showLoading();
  }
}
