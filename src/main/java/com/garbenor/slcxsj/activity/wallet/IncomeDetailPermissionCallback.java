package com.garbenor.slcxsj.activity.wallet;

import com.garbenor.slcxsj.listener.MessageListener;

/**
 * Adapts MessageListener to IncomeDetailActivity. Each message's int code and string array go
 * unchanged to the activity's setDateText.
 */
final class IncomeDetailPermissionCallback implements MessageListener {
  private final IncomeDetailActivity activity;

  private IncomeDetailPermissionCallback(IncomeDetailActivity activity) {
    this.activity = activity;
  }

  public static MessageListener create(IncomeDetailActivity activity) {
    return new IncomeDetailPermissionCallback(activity);
  }

  @Override
  public void onMessage(int i, String[] strings) {
    activity.setDateText(i, strings);
  }
}
