package com.garbenor.slcxsj.activity.wallet;

import com.garbenor.slcxsj.listener.MessageListener;

/**
 * Adapts MessageListener to WithdrawDetailActivity. Each message's int code and string array go
 * unchanged to updateDateText.
 */
final class WithdrawDetailDateListener implements MessageListener {
  private final WithdrawDetailActivity activity;

  private WithdrawDetailDateListener(WithdrawDetailActivity activity) {
    this.activity = activity;
  }

  public static MessageListener create(WithdrawDetailActivity activity) {
    return new WithdrawDetailDateListener(activity);
  }

  @Override
  public void onMessage(int i, String[] strings) {
    activity.updateDateText(i, strings);
  }
}
