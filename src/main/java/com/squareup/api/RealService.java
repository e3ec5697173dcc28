package com.squareup.api;

import javax.inject.Qualifier;

/** A {@link Qualifier} for the RealService bindings. */
@Qualifier
public @interface RealService {
}
