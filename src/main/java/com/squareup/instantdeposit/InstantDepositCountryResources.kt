package com.squareup.instantdeposit

import com.squareup.CountryCode
import com.squareup.sdk.reader.api.R

/**
 * The instant deposit texts that differ by country. In the US an instant deposit goes to the linked
 * debit card; elsewhere it goes to the linked bank account, so the hint names that account.
 */
object InstantDepositCountryResources {
  /**
   * US: keys deposits_settings, pan_suffix and balance_description. Elsewhere: keys
   * bank_account_settings, bank_name, account_number_suffix and balance_description.
   */
  @JvmStatic fun instantDepositButtonHint(countryCode: CountryCode): Int =
    if (countryCode == CountryCode.US) R.string.instant_deposits_button_hint_card
    else R.string.instant_deposits_button_hint_bank_account

  /** Key amount. */
  @JvmStatic fun instantDepositSuccessTitle(countryCode: CountryCode): Int =
    if (countryCode == CountryCode.US) R.string.instant_deposits_success_title_card
    else R.string.instant_deposits_success_title_bank_account
}
