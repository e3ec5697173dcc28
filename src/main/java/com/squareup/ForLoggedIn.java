package com.squareup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** Qualifies what belongs to the logged-in scope, such as the services registered in it. */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForLoggedIn {
}
