package com.garbenor.slcxsj.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Forwards the pull-to-refresh gesture to SystemMessageFragment.refreshList, which reloads
 * page 1. Holds the fragment while the listener stays registered.
 */
final class SystemMessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final SystemMessageFragment fragment;

  private SystemMessageRefreshListener(SystemMessageFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(SystemMessageFragment fragment) {
    return new SystemMessageRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.refreshList();
  }
}
