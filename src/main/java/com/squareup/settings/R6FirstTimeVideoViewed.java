package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the R6 first-time video flag. */
@Qualifier public @interface R6FirstTimeVideoViewed {
}
