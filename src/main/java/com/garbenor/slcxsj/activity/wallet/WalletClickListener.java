package com.garbenor.slcxsj.activity.wallet;

import android.view.View;

/**
 * Click listener that passes the clicked view to WalletActivity.onBackClick. It keeps a
 * strong reference to the activity.
 */
final class WalletClickListener implements View.OnClickListener {
  private final WalletActivity activity;

  private WalletClickListener(WalletActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(WalletActivity activity) {
    return new WalletClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
