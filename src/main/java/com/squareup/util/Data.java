package com.squareup.util;

import java.lang.annotation.Retention;
import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/** Qualifies the app's data directory, where files that outlive a user's session are kept. */
@Qualifier
@Retention(RUNTIME)
public @interface Data {
}
