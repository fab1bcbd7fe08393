/*
 * Shared stateless Rx mapping step: casts each input to String and returns FileUtils.toFile of it;
 * a non-String input throws ClassCastException.
 */
package com.garbenor.slcxsj.activity.account;

import com.dralalia.xldutils.utils.FileUtils;

final class PathToFileFunc implements rx.functions.Func1 {
    private static final PathToFileFunc INSTANCE = new PathToFileFunc();

    private PathToFileFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return FileUtils.toFile((String) o);
    }
}
