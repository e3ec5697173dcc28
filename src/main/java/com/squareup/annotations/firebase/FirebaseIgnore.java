/*
 * Marker annotation for methods and types, kept at runtime so reflection can read it, with an
 * optional string value.
 */
package com.squareup.annotations.firebase;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface FirebaseIgnore {
  String value() default "";
}
