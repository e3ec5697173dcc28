package com.squareup.api;

import javax.inject.Qualifier;

/** A {@link Qualifier} for the Cogs bindings. */
@Qualifier
public @interface RetrofitCogs {
}
