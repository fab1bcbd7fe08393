package com.garbenor.slcxsj.activity.account;

/**
 * Returns a new ArrayList on every call, so two collections never share one list.
 */
final class ArrayListSupplier implements rx.d.o {
    private static final ArrayListSupplier INSTANCE = new ArrayListSupplier();

    private ArrayListSupplier() {
    }

    public static rx.d.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return new java.util.ArrayList();
    }
}
