/*
 * Answers loyalty questions from the loyalty program in the account status response.
 * statusResponse() asks the provider on every call, so this class caches no response. When no
 * program is present, the nullable getters return null and the boolean checks return false. Both
 * boolean checks also require a points-type program. Points terms fall back to localized default
 * strings when the program has no terminology.
 */
package com.squareup.settings.server

import com.squareup.loyalty.PointsTerms
import com.squareup.sdk.reader.api.R
import com.squareup.server.account.protos.AccountStatusResponse
import com.squareup.server.account.protos.AccrualRules
import com.squareup.server.account.protos.ExpirationPolicy
import com.squareup.server.account.protos.LoyaltyProgram
import com.squareup.server.account.protos.RewardTier
import com.squareup.util.Res

import javax.inject.Inject
import javax.inject.Provider

class LoyaltyServerSettings @Inject constructor(
  private val statusResponseProvider: Provider<AccountStatusResponse>,
  private val res: Res
) : LoyaltySettings {

  override val isLoyaltyProgramActive
    get() = statusResponse().loyalty_program?.program_status == LoyaltyProgram.ProgramStatus.ACTIVE
        && isPointsProgram

  /**
   * Both ACTIVE and INACTIVE count as having a program. The let runs even on null, so a missing
   * program or status compares unequal and yields false.
   */
  override fun hasLoyaltyProgram(): Boolean =
    statusResponse().loyalty_program?.program_status.let {
      (it == LoyaltyProgram.ProgramStatus.ACTIVE
          || it == LoyaltyProgram.ProgramStatus.INACTIVE) && isPointsProgram
    }

  override fun qualifyingPurchaseDescription(): String? =
    statusResponse().loyalty_program?.qualifying_purchase_description

  /**
   * Private, but used by both public boolean checks, so a non-points program reads as no program
   * at all.
   */
  private val isPointsProgram: Boolean
    get() = statusResponse().loyalty_program?.program_type ==
        LoyaltyProgram.LoyaltyProgramType.POINTS

  override fun pointsTerms(): PointsTerms {
    val terminology = statusResponse().loyalty_program?.points_terminology
    return terminology?.let {
      // Requires both forms once terminology exists: a null one or other throws at the !! rather
      // than falling back to the defaults below.
      PointsTerms(
          one = it.one!!,
          other = it.other!!
      )
    } ?: PointsTerms(
        one = res.getString(R.string.loyalty_points_default_singular),
        other = res.getString(R.string.loyalty_points_default_plural)
    )
  }

  override fun accrualRules(): AccrualRules? =
      statusResponse().loyalty_program?.accrual_rules

  override fun rewardTiers(): List<RewardTier>? =
      statusResponse().loyalty_program?.reward_tiers

  override fun getExpirationPolicy(): ExpirationPolicy? =
      statusResponse().loyalty_program?.expiration_policy

  private fun statusResponse() = statusResponseProvider.get()
}
