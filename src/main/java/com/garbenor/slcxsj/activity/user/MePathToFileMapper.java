/*
 * Stateless Rx mapping step, shared as one instance, that turns each emitted path string into the
 * File that FileUtils.toFile returns for it.
 */
package com.garbenor.slcxsj.activity.user;

import com.dralalia.xldutils.utils.FileUtils;

import rx.functions.Func1;

final class MePathToFileMapper implements Func1 {
  private static final MePathToFileMapper INSTANCE = new MePathToFileMapper();

  private MePathToFileMapper() {
  }

  @Override
  public Object call(Object path) {
    return FileUtils.toFile((String) path);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
