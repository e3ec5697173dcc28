package com.squareup.container.layer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a screen that shows as a card over the body. */
@Layer @Retention(RetentionPolicy.RUNTIME) public @interface CardScreen {
}
