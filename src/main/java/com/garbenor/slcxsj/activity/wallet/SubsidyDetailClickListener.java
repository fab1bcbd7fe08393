package com.garbenor.slcxsj.activity.wallet;

import android.view.View;

/**
 * Click listener that passes the clicked view to SubsidyDetailActivity.onBackClick. It
 * keeps a strong reference to the activity.
 */
final class SubsidyDetailClickListener implements View.OnClickListener {
  private final SubsidyDetailActivity activity;

  private SubsidyDetailClickListener(SubsidyDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SubsidyDetailActivity activity) {
    return new SubsidyDetailClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
