/*
 * Shared stateless Rx factory: each call returns a new, empty, raw ArrayList, so no two callers
 * are handed the same list.
 */
package com.garbenor.slcxsj.activity.account;

final class ArrayListSupplier implements rx.functions.Func0 {
    private static final ArrayListSupplier INSTANCE = new ArrayListSupplier();

    private ArrayListSupplier() {
    }

    public static rx.functions.Func0 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return new java.util.ArrayList();
    }
}
