/*
 * A JPush tag/alias callback that passes the result code, alias and tag set straight to
 * LauncherActivity.onAliasResult, which records success or schedules a retry. It is built only
 * through create.
 */
package com.garbenor.slcxsj.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class AliasCallbackForwarder implements TagAliasCallback {
    private final LauncherActivity activity;

    private AliasCallbackForwarder(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set tags) {
        activity.onAliasResult(code, alias, tags);
    }

    public static TagAliasCallback create(LauncherActivity activity) {
        return new AliasCallbackForwarder(activity);
    }
}
