package com.squareup.cardreader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Should native (cardreader) logs be sent?
 */
@Qualifier @Retention(RetentionPolicy.RUNTIME)
public @interface NativeLoggingEnabled {
}
