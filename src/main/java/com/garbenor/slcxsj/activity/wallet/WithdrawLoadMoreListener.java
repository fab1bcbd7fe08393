/*
 * Adapter load-more callback that forwards onLoadMore to loadNextPage on its
 * WithdrawDetailActivity, which asks for the next page unless a swipe refresh is already showing.
 */
package com.garbenor.slcxsj.activity.wallet;

import com.garbenor.slcxsj.adapter.BaseListAdapter;

final class WithdrawLoadMoreListener implements BaseListAdapter.AdapterItemCallback {
  private final WithdrawDetailActivity activity;

  private WithdrawLoadMoreListener(WithdrawDetailActivity activity) {
    this.activity = activity;
  }

  public static BaseListAdapter.AdapterItemCallback create(WithdrawDetailActivity activity) {
    return new WithdrawLoadMoreListener(activity);
  }

  @Override
  public void onLoadMore() {
    activity.loadNextPage();
  }
}
