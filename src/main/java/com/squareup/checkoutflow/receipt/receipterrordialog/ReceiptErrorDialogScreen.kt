/*
 * Carries the input state that failed validation and the callback run when the buyer acknowledges
 * the error. KEY identifies this screen type to the legacy workflow.
 */
package com.squareup.checkoutflow.receipt.receipterrordialog

import com.squareup.checkoutflow.receipt.ReceiptState.ReceiptScreenState.InputState
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

data class ReceiptErrorDialogScreen(
  val previousInputState: InputState,
  val onOkayClicked: (Unit) -> Unit
) : V2Screen {
  companion object {
    @JvmStatic
    val KEY: Screen.Key<ReceiptErrorDialogScreen, Unit> = ReceiptErrorDialogScreen::class.asLegacyScreenKey()
  }
}
