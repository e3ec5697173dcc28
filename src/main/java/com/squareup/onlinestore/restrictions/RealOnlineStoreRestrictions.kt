/*
 * Gates each online-checkout entry point on its own feature flag and on the merchant having
 * exactly one active seller location. Every check reads both values on each call, and nothing is
 * cached here. Because `&&` short-circuits, a disabled flag skips the location count.
 */
package com.squareup.onlinestore.restrictions

import com.squareup.server.account.protos.MerchantUnit
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.ENABLE_BUY_LINKS_SILENT_AUTH
import com.squareup.settings.server.Features.Feature.ENABLE_PAY_LINKS_ON_CHECKOUT
import com.squareup.settings.server.Features.Feature.SHOW_BUY_BUTTON
import com.squareup.settings.server.Features.Feature.SHOW_CHECKOUT_LINKS_SETTINGS
import com.squareup.settings.server.Features.Feature.SHOW_PAY_ONLINE_TENDER_OPTION
import javax.inject.Inject

class RealOnlineStoreRestrictions @Inject constructor(
  private val features: Features,
  private val accountStatusSettings: AccountStatusSettings
) : OnlineStoreRestrictions {
  override fun isOnlineCheckoutSettingsEntryEnabled(): Boolean =
    features.isEnabled(SHOW_CHECKOUT_LINKS_SETTINGS) && isSingleSellerLocationActive()

  override fun isOnlineCheckoutTenderOptionEnabled(): Boolean =
    features.isEnabled(SHOW_PAY_ONLINE_TENDER_OPTION) && isSingleSellerLocationActive()

  override fun isCheckoutLinksBuyButtonEnabled(): Boolean =
    features.isEnabled(SHOW_BUY_BUTTON) && isSingleSellerLocationActive()

  override fun isBuyLinksWithSilentAuthEnabled(): Boolean =
    features.isEnabled(ENABLE_BUY_LINKS_SILENT_AUTH) && isSingleSellerLocationActive()

  override fun isOnlineCheckoutPayLinksEnabled(): Boolean =
    features.isEnabled(ENABLE_PAY_LINKS_ON_CHECKOUT) && isSingleSellerLocationActive()

  /**
   * Checks and return true if the merchant has exactly one active seller location
   */
  private fun isSingleSellerLocationActive(): Boolean = accountStatusSettings.merchantUnits
    ?.count {
      // A null unit, or one whose active value is null, counts as MerchantUnit.DEFAULT_ACTIVE. A
      // null unit list gives a null count, which never equals 1, so every check returns false. For
      // example, two active units give a count of 2, and all checks return false.
      it?.active ?: MerchantUnit.DEFAULT_ACTIVE
    } == 1
}
