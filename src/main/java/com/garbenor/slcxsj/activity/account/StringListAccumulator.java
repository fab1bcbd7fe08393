package com.garbenor.slcxsj.activity.account;

/**
 * Appends each String to the given ArrayList. Either cast throws on any other type.
 */
final class StringListAccumulator implements rx.d.d {
    private static final StringListAccumulator INSTANCE = new StringListAccumulator();

    private StringListAccumulator() {
    }

    public static rx.d.d getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object arrayList, Object o) {
        ((java.util.ArrayList) arrayList).add((String) o);
    }
}
