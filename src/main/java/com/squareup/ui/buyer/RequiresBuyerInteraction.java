package com.squareup.ui.buyer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a buyer flow screen that waits on the buyer. Read at run time: once one was shown, the
 * receipt screen is not skipped for fast checkout.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresBuyerInteraction {
}
