package com.squareup.payment.offline

import com.squareup.settings.server.AccountStatusSettings
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.DEVICE_SETTINGS
import javax.inject.Inject

/**
 * Determines whether the offline mode toggle should be displayed.
 *
 * The toggle will only be displayed if store-and-forward payments can be opted into
 * and device settings are not enabled.
 */
class RealOfflineModeToggleIsDisplayable @Inject constructor(
  private val settings: AccountStatusSettings,
  private val features: Features
) : OfflineModeToggleIsDisplayable {
  /**
   * Both conditions must hold. Turning on DEVICE_SETTINGS hides the toggle even when the account
   * can opt in to store-and-forward payments.
   */
  override fun value() =
    settings.paymentSettings.canOptInToStoreAndForwardPayments() &&
      !features.isEnabled(DEVICE_SETTINGS)
}
