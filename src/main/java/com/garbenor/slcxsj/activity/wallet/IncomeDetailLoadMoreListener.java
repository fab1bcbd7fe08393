/*
 * Forwards the list adapter's load-more callback to IncomeDetailActivity.onLoadMore; create
 * returns it typed as the adapter's callback interface.
 */
package com.garbenor.slcxsj.activity.wallet;

import com.garbenor.slcxsj.adapter.BaseListAdapter;

final class IncomeDetailLoadMoreListener implements BaseListAdapter.AdapterItemCallback {
  /**
   * Strong reference: the activity stays reachable for as long as this callback is.
   */
  private final IncomeDetailActivity activity;

  private IncomeDetailLoadMoreListener(IncomeDetailActivity activity) {
    this.activity = activity;
  }

  public static BaseListAdapter.AdapterItemCallback create(IncomeDetailActivity activity) {
    return new IncomeDetailLoadMoreListener(activity);
  }

  @Override
  public void onLoadMore() {
    activity.onLoadMore();
  }
}
