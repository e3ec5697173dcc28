package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the R12 first-time tutorial flag. */
@Qualifier public @interface R12FirstTimeTutorialViewed {
}
