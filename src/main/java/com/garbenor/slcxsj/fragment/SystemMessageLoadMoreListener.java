package com.garbenor.slcxsj.fragment;

import com.garbenor.slcxsj.adapter.BaseListAdapter;

/**
 * Forwards the adapter's load-more callback to SystemMessageFragment.loadMore, which requests
 * the next page unless mSrRefresh.isRefreshing() is true.
 */
final class SystemMessageLoadMoreListener implements BaseListAdapter.AdapterItemCallback {
  private final SystemMessageFragment fragment;

  private SystemMessageLoadMoreListener(SystemMessageFragment fragment) {
    this.fragment = fragment;
  }

  public static BaseListAdapter.AdapterItemCallback create(SystemMessageFragment fragment) {
    return new SystemMessageLoadMoreListener(fragment);
  }

  @Override
  public void onLoadMore() {
    fragment.loadMore();
  }
}
