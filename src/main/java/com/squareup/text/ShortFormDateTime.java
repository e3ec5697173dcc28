package com.squareup.text;

import javax.inject.Qualifier;

/**
 * Formats date and time using short form.
 */
@Qualifier
public @interface ShortFormDateTime {
}
