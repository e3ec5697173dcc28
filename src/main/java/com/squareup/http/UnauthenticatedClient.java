package com.squareup.http;

import javax.inject.Qualifier;

/** A {@link Qualifier} for the UnauthenticatedClient binding. */
@Qualifier
public @interface UnauthenticatedClient {
}
