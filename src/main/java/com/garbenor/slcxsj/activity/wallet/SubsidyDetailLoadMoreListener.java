/*
 * Forwards the list adapter's load-more callback to SubsidyDetailActivity.onLoadMore; create
 * returns it typed as the adapter's callback interface.
 */
package com.garbenor.slcxsj.activity.wallet;

import com.garbenor.slcxsj.adapter.BaseListAdapter;

final class SubsidyDetailLoadMoreListener implements BaseListAdapter.AdapterItemCallback {
  /**
   * Strong reference: the activity stays reachable for as long as this callback is.
   */
  private final SubsidyDetailActivity activity;

  private SubsidyDetailLoadMoreListener(SubsidyDetailActivity activity) {
    this.activity = activity;
  }

  public static BaseListAdapter.AdapterItemCallback create(SubsidyDetailActivity activity) {
    return new SubsidyDetailLoadMoreListener(activity);
  }

  @Override
  public void onLoadMore() {
    activity.onLoadMore();
  }
}
