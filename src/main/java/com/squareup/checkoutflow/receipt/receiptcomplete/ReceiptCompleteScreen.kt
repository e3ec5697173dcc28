/*
 * Holds the data for a screen shown once a receipt choice is made: header state, the receipt, the
 * chosen selection, image loading inputs, buyer-facing states and the callbacks for starting a new
 * sale or finishing by tapping. It is a legacy workflow screen whose key is built from its class,
 * and the companion lets container code check whether a tree key holds this screen.
 */
package com.squareup.checkoutflow.receipt.receiptcomplete

import com.squareup.checkoutflow.receipt.ReceiptResult
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen
import com.squareup.container.ContainerTreeKey
import com.squareup.container.WorkflowTreeKey
import com.squareup.merchantimages.CuratedImage
import com.squareup.payment.PaymentReceipt
import shadow.com.squareup.picasso.RequestCreator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

data class ReceiptCompleteScreen(
  val headerState: ReceiptScreenDataHelper.HeaderState,
  val displayName: String?,
  val receipt: PaymentReceipt,
  val receiptSelection: ReceiptResult.ReceiptSelection,
  val isPaymentComplete: Boolean,
  val requestCreator: RequestCreator?,
  val curatedImage: CuratedImage,
  val buyerLanguageState: ReceiptSelectionScreen.BuyerLanguageState,
  val updateCustomerState: ReceiptSelectionScreen.UpdateCustomerState,
  val addCardState: ReceiptSelectionScreen.AddCardState,
  val clickAnywhereState: ClickAnywhereState,
  val onNewSaleClicked: (Unit) -> Unit
) : V2Screen {

  /**
   * Enabled carries the callback run when a tap anywhere finishes the screen; Disabled carries no
   * callback.
   */
  sealed class ClickAnywhereState {
    object Disabled : ClickAnywhereState()
    data class Enabled(val onScreenClickedToFinish: (Unit) -> Unit) : ClickAnywhereState()
  }

  companion object {
    /**
     * Built from the class, so every instance shares this one key.
     */
    @JvmStatic
    val KEY: Screen.Key<ReceiptCompleteScreen, Unit> = ReceiptCompleteScreen::class.asLegacyScreenKey()

    const val SHOWN = "Shown ReceiptCompleteScreen"

    /**
     * A key that is not a WorkflowTreeKey casts to null, and null never equals KEY, so the result
     * is false.
     */
    @JvmStatic fun isReceiptCompleteScreen(key: ContainerTreeKey): Boolean {
      return (key as? WorkflowTreeKey)?.screenKey == KEY
    }
  }
}
