package com.squareup.settings.server

import com.squareup.CountryCode
import com.squareup.protos.common.CurrencyCode

/**
 * The logged-in merchant's user settings: country, currency and the account's names and token.
 */
interface UserSettingsProvider {
  fun hasUserSettings(): Boolean
  fun getCountryCode(): CountryCode?
  fun getCurrencyCode(): CurrencyCode
  fun getEmail(): String
  fun getName(): String
  fun getBusinessName(): String
  fun getToken(): String
  val mcc: Int
  val curatedImageUrl: String?
}
