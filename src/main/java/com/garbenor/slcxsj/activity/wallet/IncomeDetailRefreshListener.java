/*
 * Forwards SwipeRefreshLayout pull-to-refresh events to IncomeDetailActivity.onRefresh; create
 * returns it as the support library's OnRefreshListener.
 */
package com.garbenor.slcxsj.activity.wallet;

import android.support.v4.widget.SwipeRefreshLayout;

final class IncomeDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final IncomeDetailActivity activity;

  private IncomeDetailRefreshListener(IncomeDetailActivity activity) {
    this.activity = activity;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(IncomeDetailActivity activity) {
    return new IncomeDetailRefreshListener(activity);
  }

  @Override
  public void onRefresh() {
    // SwipeRefreshLayout calls this once per user pull and keeps its spinner showing until
    // setRefreshing(false) is called.
    activity.onRefresh();
  }
}
