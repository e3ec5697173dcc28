package com.squareup.text;

import javax.inject.Qualifier;

/**
 * Formats date and time in medium form.
 */
@Qualifier
public @interface MediumFormDateTime {
}
