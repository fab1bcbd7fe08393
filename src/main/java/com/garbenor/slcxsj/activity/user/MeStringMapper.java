package com.garbenor.slcxsj.activity.user;

import rx.functions.Func1;

/**
 * value is fixed at creation. Each emitted string becomes the second updatePortrait argument.
 */
final class MeStringMapper implements Func1 {
  private final String value;

  private MeStringMapper(String value) {
    this.value = value;
  }

  @Override
  public Object call(Object p0) {
    return MeActivity.updatePortrait(value, (String) p0);
  }

  public static Func1 create(String value) {
    return new MeStringMapper(value);
  }
}
