/*
 * Stateless singleton that packs six values, in argument order, into a new Sextuple; it uses raw
 * types, so callers cast the Object result.
 */
package com.squareup.util;

import com.squareup.util.tuple.Sextuple;

import rx.functions.Func6;

/** Combines six values into a {@link Sextuple}. */
public final class ToSextuple implements Func6 {
    public static final ToSextuple INSTANCE = new ToSextuple();

    private ToSextuple() {
    }

    @Override
    public final Object call(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
        return new Sextuple(first, second, third, fourth, fifth, sixth);
    }
}
