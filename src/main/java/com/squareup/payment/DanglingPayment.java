package com.squareup.payment;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/** The dangling authorization of bill payments (as opposed to that of other payment flows). */
@Qualifier @Retention(RUNTIME) public @interface DanglingPayment {
}
