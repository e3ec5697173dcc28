package com.squareup.user;

import java.lang.annotation.Retention;
import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/** The merchant token of the signed-in user, never null in the logged-in scope. */
@Qualifier
@Retention(RUNTIME)
public @interface MerchantToken {
}
