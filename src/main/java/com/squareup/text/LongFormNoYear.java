package com.squareup.text;

import javax.inject.Qualifier;

/**
 * Formats dates in long form, without the year.
 */
@Qualifier
public @interface LongFormNoYear {
}
