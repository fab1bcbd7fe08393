package com.garbenor.slcxsj.activity.user;

import com.dralalia.xldutils.utils.FileUtils;

import rx.functions.Func1;

/**
 * Stateless, so one instance is shared. Each path string is mapped to a File through
 * FileUtils.toFile.
 */
final class MeStringConverter implements Func1 {
  private static final MeStringConverter INSTANCE = new MeStringConverter();

  private MeStringConverter() {
  }

  @Override
  public Object call(Object p0) {
    return FileUtils.toFile((String) p0);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
