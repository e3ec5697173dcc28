package com.squareup.gson;

import javax.inject.Qualifier;

/** A {@link Qualifier} for the Gson that also reads and writes Wire messages. */
@Qualifier
public @interface WireGson {
}
