package com.squareup.text;

import javax.inject.Qualifier;

/**
 * Formats dates in medium form, without the year.
 */
@Qualifier
public @interface MediumFormNoYear {
}
