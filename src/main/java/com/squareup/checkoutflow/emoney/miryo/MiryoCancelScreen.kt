/*
 * Screen data holding a discard callback and a keep callback; KEY identifies this screen type as a
 * legacy screen.
 */
package com.squareup.checkoutflow.emoney.miryo

import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

data class MiryoCancelScreen(
  val onDiscard: (Unit) -> Unit,
  val onKeep: (Unit) -> Unit
) : V2Screen {
  companion object {
    val KEY = MiryoCancelScreen::class.asLegacyScreenKey()
  }
}
