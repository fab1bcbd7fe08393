package com.garbenor.slcxsj.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Forwards the pull-to-refresh gesture to AnnouncementFragment.refreshList, which reloads
 * page 1. Holds the fragment while the listener stays registered.
 */
final class AnnouncementRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final AnnouncementFragment fragment;

  private AnnouncementRefreshListener(AnnouncementFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(AnnouncementFragment fragment) {
    return new AnnouncementRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.refreshList();
  }
}
