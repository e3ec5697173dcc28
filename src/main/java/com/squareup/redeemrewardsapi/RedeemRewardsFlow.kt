package com.squareup.redeemrewardsapi

import com.squareup.container.ContainerTreeKey
import com.squareup.util.allMethodsThrowUnsupportedOperation

/**
 * Flow to redeem loyalty rewards.
 */
interface RedeemRewardsFlow {
  /**
   * Starting point for this flow.
   */
  val firstScreen: ContainerTreeKey

  /**
   * The screen within this flow that handles redeeming points.
   */
  val redeemPointsScreen: ContainerTreeKey

  /**
   * Placeholder for builds without loyalty redemption; reading either screen throws
   * UnsupportedOperationException.
   */
  object NotSupported : RedeemRewardsFlow by allMethodsThrowUnsupportedOperation()
}
