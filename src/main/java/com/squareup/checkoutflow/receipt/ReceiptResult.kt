package com.squareup.checkoutflow.receipt

/**
 * What the receipt workflow reports: how the receipt screen was left, the buyer's receipt choice,
 * or a tap that the caller handles.
 */
sealed class ReceiptResult {

  /**
   * The receipt screen was left; [showNextScreen] tells whether the flow goes on to the next
   * screen.
   */
  sealed class ReceiptExited : ReceiptResult() {
    abstract val showNextScreen: Boolean

    /** The buyer left the receipt screen. */
    data class ExitedManually(override val showNextScreen: Boolean) : ReceiptExited()

    /** The receipt screen timed out without buyer action. */
    data class ExitedAutomatically(override val showNextScreen: Boolean) : ReceiptExited()
  }

  data class ReceiptSelectionMade(val receiptSelection: ReceiptSelection) : ReceiptResult()

  object BuyerLanguageClicked : ReceiptResult()

  object UpdateCustomerClicked : ReceiptResult()

  object AddCardClicked : ReceiptResult()

  /**
   * The receipt the buyer chose, each kind naming its [ReceiptSelectionType].
   */
  sealed class ReceiptSelection(val receiptSelectionType: ReceiptSelectionType) {
    object DeclineReceipt : ReceiptSelection(ReceiptSelectionType.NO_RECEIPT)

    object PaperReceipt : ReceiptSelection(ReceiptSelectionType.PAPER)

    data class DigitalReceipt(
      val digitalDestination: DigitalDestination,
      val smsMarketingResult: SmsMarketingResult
    ) : ReceiptSelection(ReceiptSelectionType.DIGITAL) {

      /** Where a digital receipt goes: an email address or a phone number. */
      sealed class DigitalDestination {
        abstract val destinationValue: String

        data class EmailDestination(override val destinationValue: String) : DigitalDestination()

        data class SmsDestination(override val destinationValue: String) : DigitalDestination()
      }

      /** Whether the buyer was offered SMS marketing with the receipt, and the answer. */
      sealed class SmsMarketingResult {
        object NoSmsMarketing : SmsMarketingResult()

        object SmsMarketingDeclined : SmsMarketingResult()

        object SmsMarketingAccepted : SmsMarketingResult()
      }
    }
  }

  /** The kind of receipt chosen; UNSET until the buyer chooses. */
  enum class ReceiptSelectionType {
    NO_RECEIPT,
    PAPER,
    DIGITAL,
    UNSET
  }
}
