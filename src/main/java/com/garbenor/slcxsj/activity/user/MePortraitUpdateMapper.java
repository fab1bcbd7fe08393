package com.garbenor.slcxsj.activity.user;

import rx.functions.Func1;

/**
 * value is fixed at creation. Each emitted string becomes the second updatePortrait argument.
 */
final class MePortraitUpdateMapper implements Func1 {
  private final String value;

  private MePortraitUpdateMapper(String value) {
    this.value = value;
  }

  @Override
  public Object call(Object p0) {
    return MeActivity.updatePortrait(value, (String) p0);
  }

  public static Func1 create(String value) {
    return new MePortraitUpdateMapper(value);
  }
}
