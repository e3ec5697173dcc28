/*
 * Represents the outcome of accumulating loyalty status as one of two variants that both expose
 * the same loyalty event.
 */
package com.squareup.loyalty

import com.squareup.protos.client.loyalty.AccumulateLoyaltyStatusResponse

sealed class AccumulateLoyaltyStatusResult {
  abstract val loyaltyEvent: MaybeLoyaltyEvent.LoyaltyEvent

  data class ShowRewardProgress(
    override val loyaltyEvent: MaybeLoyaltyEvent.LoyaltyEvent,
    val response: AccumulateLoyaltyStatusResponse
  ) : AccumulateLoyaltyStatusResult()

  /**
   * Carries no response, unlike ShowRewardProgress.
   */
  data class ShowAllDone(
    override val loyaltyEvent: MaybeLoyaltyEvent.LoyaltyEvent
  ) : AccumulateLoyaltyStatusResult()
}
