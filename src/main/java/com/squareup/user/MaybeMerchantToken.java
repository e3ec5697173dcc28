package com.squareup.user;

import java.lang.annotation.Retention;
import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/** The merchant token of the signed-in user, or null while no user is signed in. */
@Qualifier
@Retention(RUNTIME)
public @interface MaybeMerchantToken {
}
