/*
 * Forwards SwipeRefreshLayout pull-to-refresh events to SubsidyDetailActivity.onRefresh; create
 * returns it as the support library's OnRefreshListener.
 */
package com.garbenor.slcxsj.activity.wallet;

import android.support.v4.widget.SwipeRefreshLayout;

final class SubsidyDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final SubsidyDetailActivity activity;

  private SubsidyDetailRefreshListener(SubsidyDetailActivity activity) {
    this.activity = activity;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(SubsidyDetailActivity activity) {
    return new SubsidyDetailRefreshListener(activity);
  }

  @Override
  public void onRefresh() {
    // SwipeRefreshLayout calls this once per user pull and keeps its spinner showing until
    // setRefreshing(false) is called.
    activity.onRefresh();
  }
}
