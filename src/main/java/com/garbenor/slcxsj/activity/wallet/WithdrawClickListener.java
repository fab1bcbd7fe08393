package com.garbenor.slcxsj.activity.wallet;

import android.view.View;

/**
 * Click listener that passes the clicked view to WithdrawActivity.onChangeCardClick. It keeps a
 * strong reference to the activity.
 */
final class WithdrawClickListener implements View.OnClickListener {
  private final WithdrawActivity activity;

  private WithdrawClickListener(WithdrawActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(WithdrawActivity activity) {
    return new WithdrawClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onChangeCardClick(view);
  }
}
