package com.garbenor.slcxsj.activity.wallet;

import com.garbenor.slcxsj.listener.MessageListener;

/**
 * Adapts MessageListener to SubsidyDetailActivity. Each message's int code and string array go
 * unchanged to the activity's setDateText.
 */
final class SubsidyDetailDateListener implements MessageListener {
  private final SubsidyDetailActivity activity;

  private SubsidyDetailDateListener(SubsidyDetailActivity activity) {
    this.activity = activity;
  }

  public static MessageListener create(SubsidyDetailActivity activity) {
    return new SubsidyDetailDateListener(activity);
  }

  @Override
  public void onMessage(int i, String[] strings) {
    activity.setDateText(i, strings);
  }
}
