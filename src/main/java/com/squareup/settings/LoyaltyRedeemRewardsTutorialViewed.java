package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the loyalty redeem-rewards tutorial flag. */
@Qualifier public @interface LoyaltyRedeemRewardsTutorialViewed {
}
