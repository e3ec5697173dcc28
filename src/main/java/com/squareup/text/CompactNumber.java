package com.squareup.text;

import javax.inject.Qualifier;

/**
 * Formats numbers in compact form, e.g. 12.3K.
 */
@Qualifier
public @interface CompactNumber {
}
