/*
 * Builds the display texts for a loyalty reward screen from a LoyaltyEvent. For points and for
 * reward tiers, the factory picks one of two texts. If this transaction changed the amount, it
 * uses an animated text that starts from the amount gained and moves to the running total.
 * Otherwise it uses a static text with only the total. A congratulations line is then chosen by a
 * fixed precedence of cases. The private constructor leaves fromLoyaltyEvent as the only way to
 * build an instance.
 */
package com.squareup.loyalty

import com.squareup.loyalty.MaybeLoyaltyEvent.LoyaltyEvent
import com.squareup.sdk.reader.api.R
import com.squareup.util.Res
import com.squareup.util.isBlank
import java.text.NumberFormat
import java.util.Locale

/**
 * Contains pre-calculated information about current reward progress.
 */
class LoyaltyRewardProgress private constructor(
  @JvmField val rewardText: LoyaltyRewardText,
  @JvmField val rewardSubtext: LoyaltyRewardText,
  @JvmField val congratulationsText: String
) {
  companion object {
    /**
     * Returns a [LoyaltyRewardProgress] object constructed from a [LoyaltyEvent].
     */
    @JvmStatic fun fromLoyaltyEvent(
      event: LoyaltyEvent,
      res: Res,
      locale: Locale,
      cashIntegration: Boolean,
      pointsTermFormatter: PointsTermsFormatter,
      loyaltyRulesFormatter: LoyaltyRulesFormatter
    ): LoyaltyRewardProgress {
      val pointsEarned = event.pointsEarnedInTransaction
      // Any nonzero value, negative included, takes the animated path. For example, earning 3 with
      // a total of 10 starts from the new-points phrase for 3 and hands 10 to balanceFormatter,
      // which uses the plain amount resource.
      val rewardText =
        if (pointsEarned != 0) {
          val oldValue = pointsTermFormatter.points(pointsEarned, R.string.loyalty_points_amount_new)
          AnimateProgressRewardText(
              initialText = oldValue,
              newPointsEarned = pointsEarned,
              totalCurrentBalance = event.pointsEarnedTotal,
              balanceFormatter = { pointsTermFormatter.points(it, R.string.loyalty_points_amount) }
          )
        }
        else {
          StaticRewardText(
              pointsTermFormatter.points(event.pointsEarnedTotal, R.string.loyalty_points_amount)
          )
        }

      val newEligibleRewardTiers = event.newEligibleRewardTiers
      val totalEligibleRewardTiers = event.totalEligibleRewardTiers
      // Only the multiple-rewards congratulations text uses nf. The other counts are passed to
      // phrase unformatted.
      val nf = NumberFormat.getInstance(locale)
      val rewardSubtext =
        if (newEligibleRewardTiers != 0) {
          val oldValue =
            res.phrase(R.string.loyalty_rewards_amount_new)
                .put("rewards", newEligibleRewardTiers)
                .format()
                .toString()
          AnimateProgressRewardText(
              initialText = oldValue,
              newPointsEarned = newEligibleRewardTiers,
              totalCurrentBalance = totalEligibleRewardTiers,
              balanceFormatter = {
                res.phrase(R.string.loyalty_rewards_amount)
                    .put("rewards", it)
                    .format()
                    .toString()
              }
          )
        }
        else
          StaticRewardText(
              res.phrase(R.string.loyalty_rewards_amount)
                  .put("rewards", totalEligibleRewardTiers)
                  .format()
                  .toString()
          )

      // Whether points were earned in this transaction.
      val didQualify = pointsEarned > 0

      val congratulationsText =
        if (event.didLinkNewCardToExistingLoyalty && !isBlank(event.obfuscatedPhoneNumber))
          res.phrase(R.string.loyalty_congratulations_linked_phone)
              .put("phone_number", event.obfuscatedPhoneNumber)
              .format()
              .toString()
        else if (event.didLinkNewCardToExistingLoyalty)
          res.getString(R.string.loyalty_congratulations_linked_card)
        else if (event.isNewlyEnrolled)
          res.getString(
              if (cashIntegration && !didQualify) {
                // Chosen only when cashIntegration is set and no points were earned.
                R.string.loyalty_cash_app_sms
              } else {
                R.string.loyalty_congratulations_welcome_check_sms
              }
          )
        else if (!didQualify)
          // The rules formatter must return a non-null requirement here, or the !! throws.
          res.phrase(R.string.loyalty_did_not_qualify)
              .put("rule", loyaltyRulesFormatter.loyaltyProgramRequirements()!!)
              .format()
              .toString()
        else
          if (didQualify && newEligibleRewardTiers == 1) {
            res.getString(R.string.loyalty_congratulations_multiple_available_single_reward)
          } else if (didQualify && newEligibleRewardTiers > 1) {
            res.phrase(R.string.loyalty_congratulations_multiple_available_rewards)
                .put("num_rewards", nf.format(newEligibleRewardTiers))
                .format()
                .toString()
          } else {
            pointsTermFormatter.points(event.pointsEarnedInTransaction, R.string.loyalty_congratulations_title)
          }

      return LoyaltyRewardProgress(rewardText, rewardSubtext, congratulationsText)
    }
  }
}
