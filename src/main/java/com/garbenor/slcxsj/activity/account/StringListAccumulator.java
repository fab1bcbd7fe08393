/*
 * Shared stateless Rx action that appends its second argument, cast to String, to its first, cast
 * to ArrayList; a null element passes the cast and is added.
 */
package com.garbenor.slcxsj.activity.account;

final class StringListAccumulator implements rx.functions.Action2 {
    private static final StringListAccumulator INSTANCE = new StringListAccumulator();

    private StringListAccumulator() {
    }

    public static rx.functions.Action2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arrayList, Object o) {
        ((java.util.ArrayList) arrayList).add((String) o);
    }
}
