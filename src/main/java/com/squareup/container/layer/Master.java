package com.squareup.container.layer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a screen that shows in the master pane. Unless {@link #existsWithoutDetail}, a detail
 * screen must stand beside it; {@link #applet} names the applet it belongs to.
 */
@Retention(RetentionPolicy.RUNTIME) public @interface Master {
  boolean existsWithoutDetail() default false;

  Class<?> applet() default Object.class;
}
