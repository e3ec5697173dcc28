package com.squareup.loyalty

/**
 * The text a loyalty screen shows for points or rewards: either fixed ([StaticRewardText]) or
 * counted up as new points come in ([AnimateProgressRewardText]).
 */
sealed class LoyaltyRewardText
