package com.squareup.loyalty

import com.squareup.protos.client.IdPair
import com.squareup.protos.client.bills.Cart
import com.squareup.protos.client.bills.Tender
import com.squareup.protos.client.loyalty.LoyaltyStatus
import com.squareup.protos.client.loyalty.RewardTier

/**
 * What a tender of the transaction means for loyalty: a [LoyaltyEvent] when the tender came back
 * with a loyalty status, a [NonLoyaltyEvent] otherwise.
 */
sealed class MaybeLoyaltyEvent {
  abstract val tenderIdPair: IdPair?
  abstract val billIdPair: IdPair?

  /** True when this event is for the tender of [otherTenderIdPair] (matched by client id). */
  fun matchesOtherTenderIdPair(otherTenderIdPair: IdPair?): Boolean =
    otherTenderIdPair != null && tenderIdPair?.client_id == otherTenderIdPair.client_id

  class NonLoyaltyEvent @JvmOverloads constructor(
    override val tenderIdPair: IdPair? = null,
    override val billIdPair: IdPair? = null
  ) : MaybeLoyaltyEvent()

  class LoyaltyEvent(
    override val tenderIdPair: IdPair,
    override val billIdPair: IdPair,
    @JvmField val tenderType: Tender.Type,
    @JvmField val cart: Cart,
    @JvmField val type: Type,
    @JvmField val eventContext: EventContext,
    /** The buyer was already enrolled with a phone number when the tender was added. */
    @JvmField val isEnrolledWithPhone: Boolean,
    /** The buyer joined the program with this sale. */
    @JvmField val isNewlyEnrolled: Boolean,
    /** A card's points went to a loyalty account that the buyer already had. */
    @JvmField val didLinkNewCardToExistingLoyalty: Boolean,
    @JvmField val pointsEarnedInTransaction: Int,
    @JvmField val pointsEarnedTotal: Int,
    @JvmField val newEligibleRewardTiers: Int,
    @JvmField val totalEligibleRewardTiers: Int,
    @JvmField val obfuscatedPhoneNumber: String?,
    @JvmField val phoneToken: String?,
    @JvmField val unitToken: String
  ) : MaybeLoyaltyEvent() {

    enum class Type {
      EARN_POINTS,
      ENROLL_WITHOUT_EARNING_POINTS,
      SHOW_STATUS_WITHOUT_EARNING_POINTS
    }

    /** The server answer that the event was made from. */
    enum class EventContext {
      ADD_TENDERS_RESPONSE,
      ACCUMULATE_LOYALTY_STATUS_RESPONSE
    }
  }

  companion object {
    /**
     * Makes the [LoyaltyEvent] of a tender from the loyalty status the server gave for it: points
     * earned in this sale make it [LoyaltyEvent.Type.EARN_POINTS]; without points, a buyer who is
     * not enrolled is asked to enroll and an enrolled one is shown the status.
     */
    @JvmStatic fun createLoyaltyEventFromLoyaltyStatus(
      tenderIdPair: IdPair,
      billIdPair: IdPair,
      tenderType: Tender.Type,
      cart: Cart,
      enrolledInLoyalty: Boolean,
      loyaltyStatus: LoyaltyStatus,
      context: LoyaltyEvent.EventContext,
      unitToken: String,
      isFirstStarFromThisSale: Boolean,
      starRequireApplySuccess: Boolean
    ): LoyaltyEvent {
      val pointsEarned =
        (loyaltyStatus.earned_points ?: loyaltyStatus.new_stars_earned ?: 0L).toInt()
      val pointsTotal = (loyaltyStatus.current_points ?: loyaltyStatus.balance?.toLong() ?: 0L).toInt()
      val tiers = loyaltyStatus.reward_tiers.orEmpty()
      val type = when {
        pointsEarned > 0 -> LoyaltyEvent.Type.EARN_POINTS
        !enrolledInLoyalty -> LoyaltyEvent.Type.ENROLL_WITHOUT_EARNING_POINTS
        else -> LoyaltyEvent.Type.SHOW_STATUS_WITHOUT_EARNING_POINTS
      }
      return LoyaltyEvent(
          tenderIdPair = tenderIdPair,
          billIdPair = billIdPair,
          tenderType = tenderType,
          cart = cart,
          type = type,
          eventContext = context,
          isEnrolledWithPhone = enrolledInLoyalty,
          isNewlyEnrolled = isFirstStarFromThisSale,
          didLinkNewCardToExistingLoyalty = starRequireApplySuccess,
          pointsEarnedInTransaction = pointsEarned,
          pointsEarnedTotal = pointsTotal,
          newEligibleRewardTiers = loyaltyStatus.new_rewards_earned ?: 0,
          totalEligibleRewardTiers = availableRewards(pointsTotal, tiers),
          obfuscatedPhoneNumber = loyaltyStatus.obfuscated_phone_number,
          phoneToken = loyaltyStatus.phone_token,
          unitToken = unitToken
      )
    }

    /** The rule of [LoyaltyServiceHelper.getAvailableRewards], on the tiers of a loyalty status. */
    private fun availableRewards(points: Int, tiers: List<RewardTier>): Int =
      if (tiers.size > 1) {
        tiers.count { points >= (it.points ?: 0L) }
      } else {
        val cost = tiers.firstOrNull()?.points ?: 0L
        if (cost > 0) (points / cost).toInt() else 0
      }
  }
}
