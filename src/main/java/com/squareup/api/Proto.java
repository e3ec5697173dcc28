package com.squareup.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * A {@link Qualifier} for protobuf bindings.
 */
@Qualifier public @interface Proto {
  /** Like {@link com.squareup.api.Proto}, but for unauthenticated services. */
  @Target({ ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD })
  @Qualifier @interface Unauthenticated {}
}
