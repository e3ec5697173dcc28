/*
 * An immutable model for the screen shown after a payment, where a receipt delivery method is
 * chosen. Each optional feature is a sealed type: its enabled or showing variant carries the
 * callback to invoke, and its disabled or hidden variant carries none. The view therefore tells
 * which controls to show from the subtype it gets. The companion object gives a single class-based
 * key and a way to recognise this screen in a container tree.
 */
package com.squareup.checkoutflow.receipt.receiptselection

import com.squareup.CountryCode
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper
import com.squareup.container.ContainerTreeKey
import com.squareup.container.WorkflowTreeKey
import com.squareup.merchantimages.CuratedImage
import com.squareup.payment.PaymentReceipt
import kotlin.jvm.JvmStatic
import shadow.com.squareup.picasso.RequestCreator
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

data class ReceiptSelectionScreen(
  val headerState: ReceiptScreenDataHelper.HeaderState,
  val displayName: String?,
  val countryCode: CountryCode,
  val receipt: PaymentReceipt,
  val isPaymentComplete: Boolean,
  val requestCreator: RequestCreator?,
  val curatedImage: CuratedImage,
  val callToActionState: CallToActionState,
  val receiptOptionsState: ReceiptOptionsState,
  val buyerLanguageState: BuyerLanguageState,
  val updateCustomerState: UpdateCustomerState,
  val addCardState: AddCardState,
  val onNewSaleClicked: (Unit) -> Unit,
  val onDeclineReceiptClicked: (Unit) -> Unit
) : V2Screen {
  /**
   * Bundles the four delivery channels, and each one is enabled or disabled on its own.
   */
  data class ReceiptOptionsState(
    val emailState: EmailState,
    val smsState: SmsState,
    val paperState: PaperState,
    val formalPaperState: FormalPaperState
  ) {
    /**
     * Unlike the other channels, email has no disabled variant, so this state can only hold an
     * enabled email option.
     */
    sealed class EmailState {
      data class EmailEnabled(
        val emailForCustomer: String?,
        val onEmailSelected: (Unit) -> Unit
      ) : EmailState()
    }

    sealed class SmsState {
      data class SmsEnabled(
        val smsForCustomer: String?,
        val onSmsSelected: (Unit) -> Unit
      ) : SmsState()

      object SmsDisabled : SmsState()
    }

    sealed class PaperState {
      data class PaperEnabled(val onPaperSelected: (Unit) -> Unit) : PaperState()
      object PaperDisabled : PaperState()
    }

    sealed class FormalPaperState {
      data class FormalPaperEnabled(val onFormalPaperSelected: (Unit) -> Unit) : FormalPaperState()
      object FormalPaperDisabled : FormalPaperState()
    }
  }

  enum class CallToActionState {
    REMOVE_CARD,
    RECEIPT_PROMPT,
  }

  sealed class AddCardState {
    object Hidden : AddCardState()

    data class Showing(
      val onAddCardSelected: (Unit) -> Unit
    ) : AddCardState()
  }

  /**
   * Hidden, AddCustomer and ViewCustomer are mutually exclusive, so at most one customer action
   * can be offered.
   */
  sealed class UpdateCustomerState {
    object Hidden : UpdateCustomerState()

    data class AddCustomer(
      val onAddCustomerSelected: (Unit) -> Unit
    ) : UpdateCustomerState()

    data class ViewCustomer(
      val onViewCustomerSelected: (Unit) -> Unit
    ) : UpdateCustomerState()
  }

  sealed class BuyerLanguageState {
    object Hidden : BuyerLanguageState()
    data class Showing(
      val onBuyerLanguageSelected: (Unit) -> Unit
    ) : BuyerLanguageState()
  }

  companion object {
    const val SHOWN = "Shown ReceiptSelectionScreen"

    @JvmStatic
    val KEY = ReceiptSelectionScreen::class.asLegacyScreenKey()

    @JvmStatic
    fun isReceiptSelectionScreen(key: ContainerTreeKey): Boolean {
      // The safe cast turns a key that is not a WorkflowTreeKey into null, which never equals KEY,
      // so the method returns false instead of throwing.
      return (key as? WorkflowTreeKey)?.screenKey == KEY
    }
  }
}
