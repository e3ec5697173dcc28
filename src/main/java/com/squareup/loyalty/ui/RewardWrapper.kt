package com.squareup.loyalty.ui

import com.squareup.server.account.protos.RewardTier

/**
 * A reward tier as a row of the rewards list: its cost, how many of its coupons are on the cart,
 * whether another can be redeemed now, and what redeeming it does.
 */
data class RewardWrapper(
  val rewardTier: RewardTier,
  val formattedPoints: String,
  val appliedCount: Int,
  val enabled: Boolean,
  val onClick: () -> Unit
)
