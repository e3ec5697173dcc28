/*
 * Builds customer-facing loyalty text: the program's entry requirements from the account's accrual
 * rules, the enrollment legal text picked by country and length, and the terms-of-service
 * acceptance record for the country. Point counts and their terminology come from the points terms
 * formatter, and money comes from the shorter money formatter.
 */
package com.squareup.loyalty

import com.squareup.CountryCode
import com.squareup.money.Shorter
import com.squareup.protos.client.loyalty.LoyaltyTermsOfService
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.server.account.protos.AccrualRules
import com.squareup.settings.server.LoyaltySettings
import com.squareup.text.Formatter
import com.squareup.util.Res

import javax.inject.Inject

class LoyaltyRulesFormatter @Inject constructor(
  private val loyaltySettings: LoyaltySettings,
  private val pointsTermsFormatter: PointsTermsFormatter,
  private val res: Res,
  @Shorter private val moneyFormatter: Formatter<Money>,
  private val countryCode: CountryCode
) {

  /**
   * Returns an expanded phrase as the instructions for entering the program, falling back to
   * the qualifying purchase description.
   */
  fun loyaltyProgramRequirements(): String {
    val rules = loyaltySettings.accrualRules()
    // Rule kinds are checked in a fixed order (visit, then spend rate, then item), and the first
    // one present wins. A null rules object or one with none set falls back to the qualifying
    // purchase description.
    return when {
      rules?.visit_rules != null -> format(
          R.string.loyalty_rule_visit, rules.visit_rules.points!!, rules.visit_rules.minimum_spend)
      rules?.spend_rate_rules != null -> format(
          R.string.loyalty_rule_spend, rules.spend_rate_rules.points!!,
          rules.spend_rate_rules.spend)
      rules?.item_rules != null -> pointsTermsFormatter.plural(R.string.loyalty_rule_item)
      else -> loyaltySettings.qualifyingPurchaseDescription()
    }
  }

  private fun format(
    resId: Int,
    points: Long,
    min: Money
  ): String {
    // The points key gets the formatted count, while terminology and minimum amount go through
    // putOptional. points.toInt() narrows the Long for the term lookup.
    return res.phrase(resId)
        .put("points", pointsTermsFormatter.points(points))
        .putOptional("points_terminology", pointsTermsFormatter.getTerm(points.toInt()))
        .putOptional("minimum_amount", moneyFormatter.format(min))
        .format()
        .toString()
  }

  fun legalText(shortVersion: Boolean = false) =
    res.getString(
        when (countryCode) {
          // US accounts get the marketing-integration strings and every other country gets the
          // plain ones, each in a short or long form chosen by shortVersion.
          CountryCode.US -> if (shortVersion)
            R.string.loyalty_enroll_button_help_shorter_marketing_integration
          else
            R.string.loyalty_enroll_button_help_marketing_integration
          else -> if (shortVersion)
            R.string.loyalty_enroll_button_help_shorter
          else
            R.string.loyalty_enroll_button_help
        }
    )

  /**
   * Records acceptance of terms version 2 under the enum name of the country code, for example
   * "US".
   */
  fun generateTosAcceptance(): LoyaltyTermsOfService =
    LoyaltyTermsOfService.Builder()
        .country_code(countryCode.name)
        .version(2)
        .build()
}
