package com.garbenor.slcxsj.activity.user;

import rx.functions.Func1;

/**
 * userId is fixed at creation. Each emitted string becomes the second updatePortrait argument.
 */
final class MePortraitUpdateMapper implements Func1 {
  private final String userId;

  private MePortraitUpdateMapper(String userId) {
    this.userId = userId;
  }

  @Override
  public Object call(Object portraitUrl) {
    return MeActivity.updatePortrait(userId, (String) portraitUrl);
  }

  public static Func1 create(String userId) {
    return new MePortraitUpdateMapper(userId);
  }
}
