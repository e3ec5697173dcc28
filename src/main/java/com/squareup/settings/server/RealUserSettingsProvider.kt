/*
 * Serves user details from the account status settings, fetching userSettings again on every call.
 * Whether settings exist is judged only by the last logged-in status, not by the settings
 * themselves.
 */
package com.squareup.settings.server

import com.squareup.CountryCode
import com.squareup.account.LoggedInStatusProvider
import com.squareup.protos.common.CurrencyCode
import javax.inject.Inject

class RealUserSettingsProvider @Inject constructor(
  private val loggedInStatusProvider: LoggedInStatusProvider,
  private val settings: AccountStatusSettings
) : UserSettingsProvider {

  val userSettings: UserSettings
    get() = settings.userSettings

  override fun hasUserSettings(): Boolean {
    return loggedInStatusProvider.lastLoggedInStatus().isLoggedIn
  }

  override fun getCountryCode(): CountryCode? {
    return userSettings.countryCodeOrNull
  }

  override fun getCurrencyCode(): CurrencyCode {
    return userSettings.currency
  }

  override fun getEmail(): String {
    // Missing text fields (email, name, business name, token) come back as an empty string rather
    // than null.
    return userSettings.email ?: ""
  }

  override fun getName(): String {
    return userSettings.name ?: ""
  }

  override fun getBusinessName(): String {
    return userSettings.businessName ?: ""
  }

  override fun getToken(): String {
    return userSettings.token ?: ""
  }

  override val mcc: Int
    get() = userSettings.mcc

  override val curatedImageUrl: String?
    get() = userSettings.curatedImageUrl
}
