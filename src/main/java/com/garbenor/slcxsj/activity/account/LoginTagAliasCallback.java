/*
 * Adapts the JPush TagAliasCallback to LoginActivity: each gotResult call passes its result code,
 * alias and tag set unchanged to onSetAliasResult, and create is the only constructor path.
 */
package com.garbenor.slcxsj.activity.account;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class LoginTagAliasCallback implements TagAliasCallback {
  private final LoginActivity activity;

  private LoginTagAliasCallback(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void gotResult(int code, String alias, Set set) {
    activity.onSetAliasResult(code, alias, set);
  }

  public static TagAliasCallback create(LoginActivity activity) {
    return new LoginTagAliasCallback(activity);
  }
}
