package com.squareup.loyalty.ui

import com.squareup.protos.client.loyalty.RewardTier
import com.squareup.server.account.protos.RewardTier as ServerRewardTier

/**
 * Copies only the coupon definition token, name and points from the server tier to the client
 * tier; any other fields are dropped.
 */
fun ServerRewardTier.toRewardTier(): RewardTier {
  return RewardTier.Builder()
      .coupon_definition_token(coupon_definition_token)
      .name(name)
      .points(points)
      .build()
}

/**
 * Inverse of the mapping above, carrying the same three fields back.
 */
fun RewardTier.toRewardTier(): ServerRewardTier {
  return ServerRewardTier.Builder()
      .coupon_definition_token(coupon_definition_token)
      .name(name)
      .points(points)
      .build()
}
