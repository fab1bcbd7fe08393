package com.garbenor.slcxsj.fragment;

import com.garbenor.slcxsj.adapter.BaseListAdapter;

/**
 * Forwards the adapter's load-more callback to AnnouncementFragment.loadMore, which requests
 * the next page unless mSrRefresh.isRefreshing() is true.
 */
final class AnnouncementLoadMoreListener implements BaseListAdapter.AdapterItemCallback {
  private final AnnouncementFragment fragment;

  private AnnouncementLoadMoreListener(AnnouncementFragment fragment) {
    this.fragment = fragment;
  }

  public static BaseListAdapter.AdapterItemCallback create(AnnouncementFragment fragment) {
    return new AnnouncementLoadMoreListener(fragment);
  }

  @Override
  public void onLoadMore() {
    fragment.loadMore();
  }
}
