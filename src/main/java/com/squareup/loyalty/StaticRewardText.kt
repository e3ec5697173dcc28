/*
 * A LoyaltyRewardText variant that carries a fixed string and compares by value.
 */
package com.squareup.loyalty

data class StaticRewardText(val text: String) : LoyaltyRewardText()
