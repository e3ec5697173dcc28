/*
 * Stateless singleton that packs five values, in argument order, into a new Quintuple; raw types
 * accept any arguments and return Object.
 */
package com.squareup.util;

import com.squareup.util.tuple.Quintuple;

import rx.functions.Func5;

/** Combines five values into a {@link Quintuple}. */
public final class ToQuintuple implements Func5 {
    public static final ToQuintuple INSTANCE = new ToQuintuple();

    private ToQuintuple() {
    }

    @Override
    public final Object call(Object first, Object second, Object third, Object fourth, Object fifth) {
        return new Quintuple(first, second, third, fourth, fifth);
    }
}
