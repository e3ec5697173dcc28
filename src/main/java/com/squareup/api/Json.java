package com.squareup.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * A {@link Qualifier} for JSON bindings.
 */
@Qualifier
public @interface Json {
  /** Like {@link Json}, but for unauthenticated services. */
  @Target({ ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD })
  @Qualifier @interface Unauthenticated {}
}
