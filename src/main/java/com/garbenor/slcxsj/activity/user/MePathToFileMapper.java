package com.garbenor.slcxsj.activity.user;

import com.dralalia.xldutils.utils.FileUtils;

import rx.functions.Func1;

/**
 * Stateless, so one instance is shared. Each path string is mapped to a File through
 * FileUtils.toFile.
 */
final class MePathToFileMapper implements Func1 {
  private static final MePathToFileMapper INSTANCE = new MePathToFileMapper();

  private MePathToFileMapper() {
  }

  @Override
  public Object call(Object p0) {
    return FileUtils.toFile((String) p0);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
