package com.squareup.api;

import javax.inject.Qualifier;

/** A {@link Qualifier} for the Authenticated bindings. */
@Qualifier
public @interface RetrofitAuthenticated {
}
