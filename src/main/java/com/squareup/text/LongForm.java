package com.squareup.text;

import java.lang.annotation.Retention;
import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/** Identifies the long form date format, such as "January 12, 2020". */
@Qualifier @Retention(RUNTIME)
public @interface LongForm {
}
