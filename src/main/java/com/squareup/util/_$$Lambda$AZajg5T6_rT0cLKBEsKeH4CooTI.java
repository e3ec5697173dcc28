package com.squareup.util;

import com.squareup.util.tuple.Quintuple;

import rx.functions.Func5;

/** Combines five values into a {@link Quintuple}. */
public final class _$$Lambda$AZajg5T6_rT0cLKBEsKeH4CooTI implements Func5 {
    /**
     * Stateless, so one shared instance serves all callers.
     */
    public static final _$$Lambda$AZajg5T6_rT0cLKBEsKeH4CooTI INSTANCE = new _$$Lambda$AZajg5T6_rT0cLKBEsKeH4CooTI();

    private _$$Lambda$AZajg5T6_rT0cLKBEsKeH4CooTI() {
    }

    @Override
    public final Object call(Object first, Object second, Object third, Object fourth, Object fifth) {
        // The arguments go into the tuple in the order they were received.
        return new Quintuple(first, second, third, fourth, fifth);
    }
}
