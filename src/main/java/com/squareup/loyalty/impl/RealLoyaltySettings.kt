/*
 * Answers loyalty questions from the loyalty_program in the account status response. It fetches a
 * fresh response from the provider on every call, so the checks inside one method can see
 * different snapshots. The status checks return false when there is no program, and they count
 * only points-type programs. Points terms fall back to string resources, and the remaining getters
 * pass nullable fields straight through.
 */
package com.squareup.loyalty.impl

import com.squareup.loyalty.PointsTerms
import com.squareup.sdk.reader.api.R
import com.squareup.server.account.protos.AccountStatusResponse
import com.squareup.server.account.protos.AccrualRules
import com.squareup.server.account.protos.ExpirationPolicy
import com.squareup.server.account.protos.LoyaltyProgram.LoyaltyProgramType.POINTS
import com.squareup.server.account.protos.LoyaltyProgram.ProgramStatus.ACTIVE
import com.squareup.server.account.protos.LoyaltyProgram.ProgramStatus.INACTIVE
import com.squareup.server.account.protos.RewardTier
import com.squareup.settings.server.LoyaltySettings
import com.squareup.util.Res
import javax.inject.Inject
import javax.inject.Provider

class RealLoyaltySettings @Inject constructor(
  private val statusResponseProvider: Provider<AccountStatusResponse>,
  private val res: Res
) : LoyaltySettings {

  override fun isLoyaltyProgramActive(): Boolean {
    // True only when the status is ACTIVE and the type is POINTS.
    return statusResponse().loyalty_program?.let { program ->
      program.program_status == ACTIVE && isPointsProgram()
    } ?: false
  }

  override fun hasLoyaltyProgram(): Boolean {
    // Accepts ACTIVE or INACTIVE, so a points program with any other status counts as absent.
    return statusResponse().loyalty_program?.let { program ->
      (program.program_status == ACTIVE || program.program_status == INACTIVE) &&
          isPointsProgram()
    } ?: false
  }

  override fun canRedeemPoints(): Boolean {
    // Any status except INACTIVE qualifies, which makes this looser than isLoyaltyProgramActive.
    return statusResponse().loyalty_program?.let { program ->
      program.program_status != INACTIVE && isPointsProgram()
    } ?: false
  }

  override fun qualifyingPurchaseDescription(): String? {
    return statusResponse().loyalty_program?.qualifying_purchase_description
  }

  private fun isPointsProgram(): Boolean {
    // This fetches the status response again, separately from the caller's fetch.
    return statusResponse().loyalty_program?.let { program ->
      program.program_type == POINTS
    } ?: false
  }

  override fun pointsTerms(): PointsTerms {
    val statusResponse = statusResponse()
    val loyaltyProgram = statusResponse.loyalty_program
    if (loyaltyProgram != null) {
      val pointsTerms = loyaltyProgram.points_terminology
      if (pointsTerms != null) {
        // When terminology is present, both one and other must be set, or the non-null assertion
        // throws.
        return PointsTerms(
            pointsTerms.one!!,
            pointsTerms.other!!
        )
      }
    }
    // With no program or no terminology, the default singular and plural strings come from
    // resources.
    return PointsTerms(
        res.getString(R.string.loyalty_points_default_singular),
        res.getString(R.string.loyalty_points_default_plural)
    )
  }

  override fun accrualRules(): AccrualRules? {
    return statusResponse().loyalty_program?.accrual_rules
  }

  override fun rewardTiers(): List<RewardTier>? {
    return statusResponse().loyalty_program?.reward_tiers
  }

  override fun getExpirationPolicy(): ExpirationPolicy? {
    return statusResponse().loyalty_program?.expiration_policy
  }

  private fun statusResponse(): AccountStatusResponse {
    return statusResponseProvider.get()
  }
}
