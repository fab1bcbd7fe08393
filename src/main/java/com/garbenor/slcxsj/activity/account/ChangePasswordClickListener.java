/*
 * Title-bar click listener that holds one ChangePasswordActivity and passes each clicked view
 * straight to its onBackClick; the private constructor means instances come only from create.
 */
package com.garbenor.slcxsj.activity.account;

import android.view.View;

/**
 * Forwards title-bar clicks to ChangePasswordActivity.onBackClick with the clicked view.
 */
final class ChangePasswordClickListener implements View.OnClickListener {
  private final ChangePasswordActivity activity;

  private ChangePasswordClickListener(ChangePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }

  public static View.OnClickListener create(ChangePasswordActivity activity) {
    return new ChangePasswordClickListener(activity);
  }
}
