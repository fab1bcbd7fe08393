package com.garbenor.slcxsj.activity.wallet;

import com.garbenor.slcxsj.listener.MessageListener;

/**
 * Adapts MessageListener to IncomeDetailActivity. Each message's int code and string array go
 * unchanged to the activity's setDateText.
 */
final class IncomeDetailDateListener implements MessageListener {
  private final IncomeDetailActivity activity;

  private IncomeDetailDateListener(IncomeDetailActivity activity) {
    this.activity = activity;
  }

  public static MessageListener create(IncomeDetailActivity activity) {
    return new IncomeDetailDateListener(activity);
  }

  @Override
  public void onMessage(int i, String[] strings) {
    activity.setDateText(i, strings);
  }
}
