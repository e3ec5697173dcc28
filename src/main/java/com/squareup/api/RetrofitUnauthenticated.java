package com.squareup.api;

import javax.inject.Qualifier;

/** A {@link Qualifier} for the Unauthenticated bindings. */
@Qualifier
public @interface RetrofitUnauthenticated {
}
