package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the loyalty enroll tutorial flag. */
@Qualifier public @interface LoyaltyEnrollTutorialViewed {
}
