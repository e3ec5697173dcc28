package com.squareup.loyalty.ui

import com.squareup.checkout.HoldsCoupons
import com.squareup.loyalty.PointsTermsFormatter
import com.squareup.server.account.protos.RewardTier
import com.squareup.settings.server.LoyaltySettings
import javax.inject.Inject
import rx.Observable

/**
 * Builds the loyalty program's reward tiers as [RewardWrapper]s for a customer's balance: a tier
 * can be redeemed while the balance covers it and there is a cart to hold its coupon. The list is
 * built again whenever the balance or the cart's coupons change.
 */
class RewardAdapterHelper @Inject constructor(
  private val settings: LoyaltySettings,
  private val formatter: PointsTermsFormatter
) {
  fun createRewardWrapperList(
    spendablePoints: Observable<Int>,
    holdsCoupons: HoldsCoupons?,
    onRewardClicked: (RewardTier) -> Unit
  ): Observable<List<RewardWrapper>> {
    val couponsChanged: Observable<Unit> = if (holdsCoupons == null) {
      Observable.just(Unit)
    } else {
      Observable.merge(holdsCoupons.discountApplied(), holdsCoupons.discountRemoved())
          .map { Unit }
          .startWith(Unit)
    }
    return Observable.combineLatest(spendablePoints, couponsChanged) { points, _ ->
      settings.rewardTiers().orEmpty().map { tier ->
        val cost = tier.points!!
        RewardWrapper(
            rewardTier = tier,
            formattedPoints = formatter.pointsWithSuffix(cost),
            appliedCount =
              holdsCoupons?.getAllAddedCoupons(tier.coupon_definition_token)?.size ?: 0,
            enabled = holdsCoupons != null && cost <= points,
            onClick = { onRewardClicked(tier) }
        )
      }
    }
  }
}
