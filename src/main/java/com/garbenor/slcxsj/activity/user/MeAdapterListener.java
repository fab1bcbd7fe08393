package com.garbenor.slcxsj.activity.user;

import com.garbenor.slcxsj.adapter.BaseListAdapter;

/**
 * Calls MeActivity.loadMore whenever the adapter raises its item callback.
 */
final class MeAdapterListener implements BaseListAdapter.AdapterItemCallback {
  private final MeActivity activity;

  private MeAdapterListener(MeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdapterAction() {
    activity.loadMore();
  }

  public static BaseListAdapter.AdapterItemCallback create(MeActivity activity) {
    return new MeAdapterListener(activity);
  }
}
