/*
 * Click listener tied to one LoginActivity that forwards every click, with its view, to that
 * activity's onBackClick; instances come only from the static create factory.
 */
package com.garbenor.slcxsj.activity.account;

import android.view.View;

/**
 * Forwards clicks to LoginActivity.onBackClick with the clicked view.
 */
final class LoginClickListener implements View.OnClickListener {
  private final LoginActivity activity;

  private LoginClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }

  public static View.OnClickListener create(LoginActivity activity) {
    return new LoginClickListener(activity);
  }
}
