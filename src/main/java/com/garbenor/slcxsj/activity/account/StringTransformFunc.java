package com.garbenor.slcxsj.activity.account;

import com.dralalia.xldutils.utils.FileUtils;

/**
 * Keeps no state, so one shared instance is used. It turns each String into a File with
 * FileUtils.toFile.
 */
final class StringTransformFunc implements rx.functions.Func1 {
    private static final StringTransformFunc INSTANCE = new StringTransformFunc();

    private StringTransformFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return FileUtils.toFile((String) o);
    }
}
