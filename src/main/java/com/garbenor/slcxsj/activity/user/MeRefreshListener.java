/*
 * Pull-to-refresh listener that calls refreshList on the bound MeActivity each time the
 * SwipeRefreshLayout reports a refresh gesture, and holds that activity strongly while attached.
 */
package com.garbenor.slcxsj.activity.user;

import android.support.v4.widget.SwipeRefreshLayout;

final class MeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final MeActivity activity;

  private MeRefreshListener(MeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.refreshList();
  }

  public static SwipeRefreshLayout.OnRefreshListener create(MeActivity activity) {
    return new MeRefreshListener(activity);
  }
}
