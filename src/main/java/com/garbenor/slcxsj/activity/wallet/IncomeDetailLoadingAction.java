/*
 * RxJava Action0 whose call runs IncomeDetailActivity.showLoading; the private constructor leaves
 * create as the only way to build one.
 */
package com.garbenor.slcxsj.activity.wallet;

import rx.functions.Action0;

final class IncomeDetailLoadingAction implements Action0 {
  private final IncomeDetailActivity activity;

  private IncomeDetailLoadingAction(IncomeDetailActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(IncomeDetailActivity activity) {
    return new IncomeDetailLoadingAction(activity);
  }

  @Override
  public void call() {
    activity.showLoading();
  }
}
