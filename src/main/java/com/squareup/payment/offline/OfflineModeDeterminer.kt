/*
 * Decides whether offline (store-and-forward) mode may be entered by combining the account's
 * payment settings with the DEVICE_SETTINGS feature flag. Nothing is cached here, so each call
 * re-reads both sources.
 */
package com.squareup.payment.offline

import com.squareup.settings.server.AccountStatusSettings
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.DEVICE_SETTINGS
import javax.inject.Inject

class OfflineModeDeterminer @Inject internal constructor(
  private val settings: AccountStatusSettings,
  private val features: Features
) {
  /** Store-and-forward opt-in is allowed and the device settings feature is disabled. */
  fun canEnterOfflineMode(): Boolean =
      settings.paymentSettings.canOptInToStoreAndForwardPayments() &&
          !features.isEnabled(DEVICE_SETTINGS)
}
