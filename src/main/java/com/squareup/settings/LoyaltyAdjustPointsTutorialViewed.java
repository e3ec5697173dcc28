package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the loyalty adjust-points tutorial flag. */
@Qualifier public @interface LoyaltyAdjustPointsTutorialViewed {
}
