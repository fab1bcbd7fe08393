package com.garbenor.slcxsj.activity.account;

import android.view.View;

/**
 * Left title-button listener for RegisterActivity; hands the clicked view to onBackClick.
 */
final class RegisterClickListener implements View.OnClickListener {
  private final RegisterActivity activity;

  private RegisterClickListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }

  public static View.OnClickListener create(RegisterActivity activity) {
    return new RegisterClickListener(activity);
  }
}
