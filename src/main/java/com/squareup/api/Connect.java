package com.squareup.api;

import javax.inject.Qualifier;

/** A {@link Qualifier} for the Connect bindings. */
@Qualifier
public @interface Connect {
}
