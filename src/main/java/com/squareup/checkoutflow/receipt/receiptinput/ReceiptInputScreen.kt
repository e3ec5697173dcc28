/*
 * Carries the data a receipt-input view renders: header state, payment receipt, country code, an
 * optional image request and a curated image, plus a screen state that selects email or SMS entry
 * and holds its callbacks. The screen is registered under a legacy workflow key.
 */
package com.squareup.checkoutflow.receipt.receiptinput

import com.squareup.CountryCode
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper
import com.squareup.merchantimages.CuratedImage
import com.squareup.payment.PaymentReceipt
import shadow.com.squareup.picasso.RequestCreator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

data class ReceiptInputScreen(
  val headerState: ReceiptScreenDataHelper.HeaderState,
  val displayName: String?,
  val receipt: PaymentReceipt,
  val screenState: ScreenState,
  val countryCode: CountryCode,
  val requestCreator: RequestCreator?,
  val curatedImage: CuratedImage
) : V2Screen {
  /**
   * Both variants carry the same three members, so a view can read the prefilled data and invoke
   * the callbacks without branching on the variant.
   */
  sealed class ScreenState {
    abstract val customerData: String?
    abstract val onSendClicked: (String) -> Unit
    abstract val onExitInputClicked: (Unit) -> Unit

    data class EmailInput(
      override val customerData: String?,
      override val onSendClicked: (String) -> Unit,
      override val onExitInputClicked: (Unit) -> Unit
    ) : ScreenState()

    data class SmsInput(
      override val customerData: String?,
      override val onSendClicked: (String) -> Unit,
      override val onExitInputClicked: (Unit) -> Unit
    ) : ScreenState()
  }

  companion object {
    /**
     * Built from the class itself, so every ReceiptInputScreen shares one key, with Unit as its
     * event type.
     */
    val KEY: Screen.Key<ReceiptInputScreen, Unit> = ReceiptInputScreen::class.asLegacyScreenKey()
    const val SHOWN = "Shown ReceiptInputScreen"
  }
}
