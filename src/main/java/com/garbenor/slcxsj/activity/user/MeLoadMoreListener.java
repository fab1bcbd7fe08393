/*
 * Adapts MeActivity.loadMore to BaseListAdapter.AdapterItemCallback, so the list adapter can
 * trigger paging without knowing the activity type; create builds a new callback per call, holding
 * the activity strongly.
 */
package com.garbenor.slcxsj.activity.user;

import com.garbenor.slcxsj.adapter.BaseListAdapter;

/**
 * Calls MeActivity.loadMore whenever the adapter asks for the next page.
 */
final class MeLoadMoreListener implements BaseListAdapter.AdapterItemCallback {
  private final MeActivity activity;

  private MeLoadMoreListener(MeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore() {
    activity.loadMore();
  }

  public static BaseListAdapter.AdapterItemCallback create(MeActivity activity) {
    return new MeLoadMoreListener(activity);
  }
}
