package com.squareup.ui.crm.v2.profile

import com.squareup.server.account.protos.RewardTier

/**
 * A reward tier of the loyalty program as a compact row: its name and cost, the coupons of it
 * already on the cart, whether another can be redeemed, and what removing or redeeming one does.
 */
data class CompactLoyaltyRewardRow(
  val rewardTier: RewardTier,
  val title: String,
  val formattedPoints: String,
  val appliedCouponTokens: List<String>,
  val enabled: Boolean,
  val onRewardRowRemoved: (CompactLoyaltyRewardRow) -> Unit,
  val onRewardRowRedeemed: (CompactLoyaltyRewardRow) -> Unit
)
