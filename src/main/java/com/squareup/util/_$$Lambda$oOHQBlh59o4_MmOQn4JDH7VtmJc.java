package com.squareup.util;

import com.squareup.util.tuple.Sextuple;

import rx.functions.Func6;

/** Combines six values into a {@link Sextuple}. */
public final class _$$Lambda$oOHQBlh59o4_MmOQn4JDH7VtmJc implements Func6 {
    /**
     * Stateless, so one shared instance serves all callers.
     */
    public static final _$$Lambda$oOHQBlh59o4_MmOQn4JDH7VtmJc INSTANCE = new _$$Lambda$oOHQBlh59o4_MmOQn4JDH7VtmJc();

    private _$$Lambda$oOHQBlh59o4_MmOQn4JDH7VtmJc() {
    }

    @Override
    public final Object call(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
        // The arguments go into the tuple in the order they were received.
        return new Sextuple(first, second, third, fourth, fifth, sixth);
    }
}
