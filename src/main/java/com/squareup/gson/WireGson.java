package com.squareup.gson;

import java.lang.annotation.Retention;
import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/** Identifies the Gson that also reads and writes Wire messages. */
@Qualifier @Retention(RUNTIME)
public @interface WireGson {
}
