package com.squareup.container.layer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a screen that shows as a sheet over the whole window. */
@Layer @Retention(RetentionPolicy.RUNTIME) public @interface FullSheet {
}
