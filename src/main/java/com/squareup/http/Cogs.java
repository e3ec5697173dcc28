package com.squareup.http;

import javax.inject.Qualifier;

/** A {@link Qualifier} for the Cogs binding. */
@Qualifier
public @interface Cogs {
}
