package com.garbenor.slcxsj.activity.wallet;

import android.view.View;

/**
 * Click listener that passes the clicked view to IncomeDetailActivity.onBackClick. It
 * holds a strong reference to the activity.
 */
final class IncomeDetailClickListener implements View.OnClickListener {
  private final IncomeDetailActivity activity;

  private IncomeDetailClickListener(IncomeDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(IncomeDetailActivity activity) {
    return new IncomeDetailClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
