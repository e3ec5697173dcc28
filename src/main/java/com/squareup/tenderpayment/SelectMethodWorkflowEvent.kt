/*
 * Defines the events that drive a payment-method selection workflow. Actions that need no data,
 * such as back, pay cash, the split-tender steps, cancel-bill and card reader input, are singleton
 * objects. The classes carry values: an edited split amount, an other-tender type, or a tender
 * with its tendered amount. Being sealed, the hierarchy lets a `when` expression over these events
 * be checked for exhaustiveness, so each new subtype must be handled there.
 */
package com.squareup.tenderpayment

import com.squareup.protos.client.devicesettings.TenderSettings
import com.squareup.protos.common.Money
import com.squareup.server.account.protos.OtherTenderType

internal sealed class SelectMethodWorkflowEvent {
  /**
   * Each object here is a single instance with no state, so every use of an event refers to the
   * same instance and it can be matched by identity.
   */
  object BackPressed : SelectMethodWorkflowEvent()

  object CreateInvoice : SelectMethodWorkflowEvent()

  object DoNotChargeCardOnFile : SelectMethodWorkflowEvent()

  object PayCash : SelectMethodWorkflowEvent()

  object PayCard : SelectMethodWorkflowEvent()

  object PayCardOnFile : SelectMethodWorkflowEvent()

  object PayGiftCard : SelectMethodWorkflowEvent()

  object AddGiftCard : SelectMethodWorkflowEvent()

  object PayOther : SelectMethodWorkflowEvent()

  object PayContactless : SelectMethodWorkflowEvent()

  object ReenableContactless : SelectMethodWorkflowEvent()

  object ShowSecondary : SelectMethodWorkflowEvent()

  object ShowSplitTender : SelectMethodWorkflowEvent()

  object ShowSplitTenderCustomEven : SelectMethodWorkflowEvent()

  object SplitTenderCancelled : SelectMethodWorkflowEvent()

  object SplitTenderDone : SelectMethodWorkflowEvent()

  object SplitTenderWarningAcknowledged : SelectMethodWorkflowEvent()

  object ShowSplitTenderWarning : SelectMethodWorkflowEvent()

  object SplitTenderClicked : SelectMethodWorkflowEvent()

  object SplitTenderCustomEvenClicked : SelectMethodWorkflowEvent()

  object SplitTenderPaymentCancelClicked : SelectMethodWorkflowEvent()

  object SplitTenderPaymentCancelResolved : SelectMethodWorkflowEvent()

  object SellerCashReceivedPaymentReceived : SelectMethodWorkflowEvent()

  object SoloSellerCashReceived : SelectMethodWorkflowEvent()

  object SellerCashReceivedPaymentDismissed : SelectMethodWorkflowEvent()

  object CancelBillConfirmed : SelectMethodWorkflowEvent()

  object CancelBillDismiss : SelectMethodWorkflowEvent()

  object CancelBillCheckPermissions : SelectMethodWorkflowEvent()

  object CancelSplitTenderCustomEven : SelectMethodWorkflowEvent()

  object ProcessSwipe : SelectMethodWorkflowEvent()

  object ProcessEmvDip : SelectMethodWorkflowEvent()

  object ProcessContactless : SelectMethodWorkflowEvent()

  object ShowCashDialog : SelectMethodWorkflowEvent()

  object CashDialogDismiss : SelectMethodWorkflowEvent()

  object ExitWithReaderIssue : SelectMethodWorkflowEvent()

  object OnTenderProcessed : SelectMethodWorkflowEvent()

  object FinishWithSplitTender : SelectMethodWorkflowEvent()

  object OnTenderOptionSelected : SelectMethodWorkflowEvent()

  /**
   * Events that carry the received tender together with the amount tendered.
   */
  sealed class OnTenderReceivedEvent(
    val tender: TenderSettings.Tender,
    val tenderedAmount: Money
  ) : SelectMethodWorkflowEvent() {

    // The caller supplies only the amount; the tender is always fixed to
    // TenderSettingsManager.CASH.
    class OnCashTenderReceivedEvent(tenderedAmount: Money) : OnTenderReceivedEvent(
        TenderSettingsManager.CASH, tenderedAmount
    )

    // Both card-on-file events fix the tender to TenderSettingsManager.CARD_ON_FILE. This one also
    // carries a display name and number beside the instrument token, and both fields are internal,
    // so they are visible only inside this module.
    class OnConfirmCardOnFileChargedEvent(
      tenderedAmount: Money,
      internal val instrumentToken: String,
      internal val cardNameAndNumber: String
    ) : OnTenderReceivedEvent(TenderSettingsManager.CARD_ON_FILE, tenderedAmount)

    // Unlike the confirm event above, this event carries only the instrument token and no display
    // text.
    class OnChargeCardOnFileEvent(
      tenderedAmount: Money,
      internal val instrumentToken: String
    ) : OnTenderReceivedEvent(TenderSettingsManager.CARD_ON_FILE, tenderedAmount)
  }

  /**
   * Carries the split amount as a Money value, not as a tender.
   */
  class OnSplitTenderAmountEditedEvent(val splitAmount: Money) : SelectMethodWorkflowEvent()

  /**
   * Holds only the OtherTenderType; it has no amount field.
   */
  class OnRecordPaymentEvent(val otherTenderType: OtherTenderType) : SelectMethodWorkflowEvent()
}
