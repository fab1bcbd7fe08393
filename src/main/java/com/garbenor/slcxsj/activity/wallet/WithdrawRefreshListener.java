/*
 * SwipeRefreshLayout listener that answers each pull by calling reloadFirstPage, which goes back
 * to page 1 and clears the list; the activity stops the indicator when the request ends.
 */
package com.garbenor.slcxsj.activity.wallet;

import android.support.v4.widget.SwipeRefreshLayout;

final class WithdrawRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final WithdrawDetailActivity activity;

  private WithdrawRefreshListener(WithdrawDetailActivity activity) {
    this.activity = activity;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(WithdrawDetailActivity activity) {
    return new WithdrawRefreshListener(activity);
  }

  @Override
  public void onRefresh() {
    activity.reloadFirstPage();
  }
}
