/*
 * RxJava Action0 whose call runs SubsidyDetailActivity.showLoading; the private constructor leaves
 * create as the only way to build one.
 */
package com.garbenor.slcxsj.activity.wallet;

import rx.functions.Action0;

final class SubsidyDetailLoadingAction implements Action0 {
  private final SubsidyDetailActivity activity;

  private SubsidyDetailLoadingAction(SubsidyDetailActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(SubsidyDetailActivity activity) {
    return new SubsidyDetailLoadingAction(activity);
  }

  @Override
  public void call() {
    activity.showLoading();
  }
}
