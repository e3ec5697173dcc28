package com.squareup.text;

import javax.inject.Qualifier;

/**
 * Formats percentages with exactly one decimal place.
 */
@Qualifier
public @interface SingleDigitFractionalPercentage {
}
