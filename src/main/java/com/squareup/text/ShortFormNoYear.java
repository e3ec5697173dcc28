package com.squareup.text;

import javax.inject.Qualifier;

/**
 * Formats dates in short form, without the year.
 */
@Qualifier
public @interface ShortFormNoYear {
}
