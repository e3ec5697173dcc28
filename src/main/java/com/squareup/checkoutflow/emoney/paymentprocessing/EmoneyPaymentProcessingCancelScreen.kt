package com.squareup.checkoutflow.emoney.paymentprocessing

import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

/**
 * Asks the user whether to discard or keep the e-money payment in progress.
 */
internal data class EmoneyPaymentProcessingCancelScreen(
  val onDiscard: (Unit) -> Unit,
  val onKeep: (Unit) -> Unit
) : V2Screen {
  /**
   * Legacy key derived from this class, used to register and find the screen.
   */
  companion object {
    val KEY = EmoneyPaymentProcessingCancelScreen::class.asLegacyScreenKey()
  }
}
