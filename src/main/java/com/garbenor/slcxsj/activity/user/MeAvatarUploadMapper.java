/*
 * Rx mapping step that casts each emitted item to a File and returns whatever the bound
 * MeActivity's uploadAvatarFile gives back for that file.
 */
package com.garbenor.slcxsj.activity.user;

import java.io.File;

import rx.functions.Func1;

final class MeAvatarUploadMapper implements Func1 {
  private final MeActivity activity;

  private MeAvatarUploadMapper(MeActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object call(Object file) {
    return activity.uploadAvatarFile((File) file);
  }

  public static Func1 create(MeActivity activity) {
    return new MeAvatarUploadMapper(activity);
  }
}
