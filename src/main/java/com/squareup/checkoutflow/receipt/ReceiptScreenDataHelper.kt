/*
 * Works out what the receipt screen shows for a finished payment, and carries out the customer's
 * receipt choice. getTitleAndSubtitleState copies change, amount due and balance from a
 * PaymentReceipt into mutable fields, then reads them back to pick a title and subtitle, so the
 * private state getters depend on that call running first. Other methods check card reader
 * presence, receipt printers, print settings, customer-management settings and offline mode. They
 * also prefill email or SMS from the receipt's default value, or else from its customer contact.
 * The send methods try the typed value first, then fall back to the prefilled one when the input
 * is blank.
 */
package com.squareup.checkoutflow.receipt

import com.squareup.card.toCardBrand
import com.squareup.cardreader.CardReaderHub
import com.squareup.cardreader.CardReaderId
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt.DigitalDestination.EmailDestination
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt.DigitalDestination.SmsDestination
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.SubtitleState.CARD_WITH_BALANCE
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.SubtitleState.CASH
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.SubtitleState.CASH_PAYMENT_DUE
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.SubtitleState.PAYMENT_DUE
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.SubtitleState.SUBTITLE_DEFAULT
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.TitleState.CASH_NO_CHANGE
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.TitleState.CASH_WITH_CHANGE
import com.squareup.checkoutflow.receipt.ReceiptScreenDataHelper.HeaderState.TitleState.TITLE_DEFAULT
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.CallToActionState
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.CallToActionState.RECEIPT_PROMPT
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.CallToActionState.REMOVE_CARD
import com.squareup.crm.CustomerManagementSettings
import com.squareup.crm.util.RolodexContactHelper
import com.squareup.payment.BillPayment
import com.squareup.payment.OfflineModeMonitor
import com.squareup.payment.PaymentReceipt
import com.squareup.payment.tender.BaseTender.ReturnsChange
import com.squareup.print.PrintSettings
import com.squareup.print.PrinterStation.Role.RECEIPTS
import com.squareup.print.PrinterStations
import com.squareup.protos.common.Money
import com.squareup.receipt.ReceiptSender
import com.squareup.text.Emails
import com.squareup.text.PhoneNumberHelper
import com.squareup.util.isBlank

import javax.inject.Inject

class ReceiptScreenDataHelper @Inject constructor(
  private val printerStations: PrinterStations,
  private val printSettings: PrintSettings,
  private val phoneNumbers: PhoneNumberHelper,
  private val offlineMode: OfflineModeMonitor,
  private val customerManagementSettings: CustomerManagementSettings,
  private val receiptSender: ReceiptSender
) {
  /**
   * Set only by getTitleAndSubtitleState and read only by getTitleState and getSubtitleState, so
   * they hold the last receipt's values until the next call.
   */
  private var returnsChange: ReturnsChange? = null
  private var remainingAmountDue: Money? = null
  private var remainingBalance: Money? = null

  /**
   * Returns the title and subtitle state based on the [PaymentReceipt].
   */
  fun getTitleAndSubtitleState(
    receipt: PaymentReceipt
  ): HeaderState {
    // All three fields are overwritten together, so a null value from this receipt clears what a
    // previous receipt left behind.
    this.returnsChange = receipt.asReturnsChange()
    this.remainingAmountDue = receipt.remainingAmountDue
    this.remainingBalance = receipt.remainingBalance

    return HeaderState(
        titleState = getTitleState(),
        subtitleState = getSubtitleState()
    )
  }

  private fun getTitleState(): HeaderState.TitleState {
    return when {
      // The first match wins. A change amount of 250 gives CASH_WITH_CHANGE. A change amount of 0
      // fails here and gives CASH_NO_CHANGE. No ReturnsChange at all gives TITLE_DEFAULT.
      returnsChange?.let { it.change.amount != 0L } == true -> CASH_WITH_CHANGE
      returnsChange != null -> CASH_NO_CHANGE
      else -> TITLE_DEFAULT
    }
  }

  private fun getSubtitleState(): HeaderState.SubtitleState {
    return when {
      // The first match wins, so the order matters. A cash receipt with 500 still due gives
      // CASH_PAYMENT_DUE even when tendered is non-zero. A cash receipt with nothing due and 2000
      // tendered gives CASH. A non-cash receipt with 500 due gives PAYMENT_DUE. Otherwise any
      // non-null remaining balance, even zero, gives CARD_WITH_BALANCE.
      returnsChange != null && remainingAmountDue?.let { it.amount > 0 } == true -> CASH_PAYMENT_DUE
      returnsChange?.let { it.tendered.amount != 0L } == true -> CASH
      remainingAmountDue?.let { it.amount > 0 } == true -> PAYMENT_DUE
      remainingBalance != null -> CARD_WITH_BALANCE
      else -> SUBTITLE_DEFAULT
    }
  }

  /**
   * The enums carry no text, only which case was picked for the header.
   */
  data class HeaderState(
    val titleState: TitleState,
    val subtitleState: SubtitleState
  ) {
    enum class TitleState {
      CASH_NO_CHANGE,
      CASH_WITH_CHANGE,
      TITLE_DEFAULT
    }

    enum class SubtitleState {
      CASH_PAYMENT_DUE,
      CASH,
      PAYMENT_DUE,
      CARD_WITH_BALANCE,
      SUBTITLE_DEFAULT
    }
  }

  /**
   * REMOVE_CARD is chosen only when a reader id is given, the hub returns that reader, its info
   * exists, and it reports a card present. A null anywhere along that chain gives RECEIPT_PROMPT.
   */
  fun getCallToActionState(
    cardReaderHub: CardReaderHub,
    cardReaderId: CardReaderId?
  ): CallToActionState = if (cardReaderId?.shouldRemoveCard(cardReaderHub) == true) {
    REMOVE_CARD
  } else {
    RECEIPT_PROMPT
  }

  private fun CardReaderId.shouldRemoveCard(hub: CardReaderHub): Boolean {
    return hub.getCardReader(this)?.cardReaderInfo?.isCardPresent ?: false
  }

  /**
   * Paper is offered when any enabled printer station has the receipts role. Formal paper also
   * needs print settings to allow it for this receipt.
   */
  fun supportsPaper(): Boolean =
    printerStations.hasEnabledStationsForAnyRoleIn(RECEIPTS)

  fun supportsFormalPaper(receipt: PaymentReceipt): Boolean =
    supportsPaper() && printSettings.isFormalReceiptPrintingAvailable(
        receipt
    )

  /**
   * The receipt's default email takes priority over the customer contact's email. The result is
   * null only when both are missing.
   */
  fun getPrefilledEmail(receipt: PaymentReceipt): String? {
    return getDefaultEmail(receipt) ?: getContactEmail(receipt)
  }

  fun getDefaultEmail(receipt: PaymentReceipt): String? {
    return receipt.defaultEmail?.value
  }

  private fun getContactEmail(receipt: PaymentReceipt): String? {
    return receipt.payment.customerContact?.let {
      RolodexContactHelper.getEmail(it)
    }
  }

  fun getPrefilledSms(receipt: PaymentReceipt): String? {
    return getDefaultSms(receipt) ?: getContactSms(receipt)
  }

  private fun getDefaultSms(receipt: PaymentReceipt): String? {
    return receipt.defaultSms?.value
  }

  private fun getContactSms(receipt: PaymentReceipt): String? {
    return receipt.payment.customerContact?.let {
      RolodexContactHelper.getPhone(it)
    }
  }

  /**
   * Each early return hides the button: the feature is off, the receipt is not a card, the device
   * is offline, the payment is not a BillPayment, or settings disallow the in-flight tender type.
   */
  fun shouldShowAddCardButton(receipt: PaymentReceipt): Boolean {
    if (!customerManagementSettings.isSaveCardPostTransactionEnabled || !receipt.isCard) {
      return false
    }

    val payment = receipt.payment
    if (offlineMode.isInOfflineMode || payment !is BillPayment) {
      return false
    }

    val hasMagStripeTenderInFlight = payment.hasMagStripeTenderInFlight()
    val hasEmvTenderInFlight = payment.hasEmvTenderInFlight()

    if (!customerManagementSettings.showCardButtonEnabledForTenderType(
            hasMagStripeTenderInFlight, hasEmvTenderInFlight
        )
    ) {
      return false
    }

    // Looks for the paid card among the customer's saved instruments. return@forEach acts as a
    // continue to the next instrument, while return false leaves the whole function. For example,
    // a paid card ending 1234 on one brand does not match a saved card ending 1234 on another
    // brand.
    if (payment.hasCustomer()) {
      val card = payment.card
      val lastFour = card.pan.substring(card.pan.length - 4)
      payment.customerInstrumentDetails.forEach { instrumentDetails ->
        val displayDetails = instrumentDetails.display_details
        if (displayDetails?.last_four != lastFour) {
          // Not the same last 4 digits, next instrument.
          return@forEach
        }
        if (displayDetails.brand.toCardBrand() != card.brand) {
          // Not the same card brand, next instrument.
          return@forEach
        }
        // Last four and card brand equal, considered to be equal.
        // Don't show the add card button.
        return false
      }
    }
    // Reached when there is no customer, or when no saved instrument matches on both last four
    // digits and brand.
    return true
  }

  /**
   * For this receipt, customer declined digital receipt. Have the side effect
   * happen that should happen when customers decline.
   */
  fun tryDeclineReceipt(receipt: PaymentReceipt) {
    receiptSender.receiptDeclined(receipt)
  }

  //region SEND EMAIL RECEIPT!!

  /**
   * Hand the email to receipt sender, and record any payment model side effects.
   */
  fun trySendEmailReceipt(
    emailAddress: String,
    receipt: PaymentReceipt
  ): EmailDestination? {
    // An invalid address becomes null before it reaches the sender. The !! assumes the sender
    // reports success only for a non-null address, so the second validation gives the same value.
    if (receiptSender.trySendEmailReceipt(receipt, getValidEmail(emailAddress))) {
      return EmailDestination(getValidEmail(emailAddress)!!)
    }

    // The fallback runs only for blank input. The prefilled value is compared with the default
    // email first, so when the default and contact emails are equal, the default path is taken.
    val prefilledEmail = getPrefilledEmail(receipt)
    if (isBlank(emailAddress) && prefilledEmail != null) {
      return when (prefilledEmail) {
        // The default path sends without its own validity check and always returns a destination.
        // The contact path returns null when the sender rejects the address.
        getDefaultEmail(receipt) -> {
          // We were presenting the default email as the prefilled email
          receiptSender.sendEmailReceiptToDefault(receipt)
          EmailDestination(prefilledEmail)
        }
        getContactEmail(receipt) -> {
          // If the user just taps Send Receipt on the screen when presented with a valid
          // contact, treat this as though the user tapped the send button.
          if (receiptSender.trySendEmailReceipt(receipt, prefilledEmail)) {
            // Success!
            EmailDestination(prefilledEmail)
          } else {
            // Ignore invalid contact email.
            null
          }
        }
        else -> null
      }
    }

    // Non-blank input that was not sent, or blank input with nothing prefilled, returns null.
    return null
  }

  private fun getValidEmail(emailAddress: String): String? {
    return if (!Emails.isValid(emailAddress)) null else emailAddress
  }
  //endregion

  //region SEND SMS RECEIPT!!

  /**
   * Hand the phoneNumber to receipt sender, and record any payment model side effects.
   */
  fun trySendSmsReceipt(
    phoneNumber: String,
    receipt: PaymentReceipt
  ): SmsDestination? {
    // Mirrors the email flow, with PhoneNumberHelper deciding validity instead of Emails.
    if (receiptSender.trySendSmsReceipt(receipt, getValidSms(phoneNumber))) {
      return SmsDestination(getValidSms(phoneNumber)!!)
    }

    // Same order as email: a blank number falls back to the default SMS, then the contact's phone.
    // The default wins when the two are equal.
    val prefilledSms = getPrefilledSms(receipt)
    if (isBlank(phoneNumber) && prefilledSms != null) {
      return when (prefilledSms) {
        getDefaultSms(receipt) -> {
          // We were presenting the default sms as the prefilled sms
          receiptSender.sendSmsReceiptToDefault(receipt)
          SmsDestination(prefilledSms)
        }
        getContactSms(receipt) -> {
          // If the user just taps Send Receipt on the screen when presented with a valid
          // contact, treat this as though the user tapped the send button.
          if (receiptSender.trySendSmsReceipt(receipt, prefilledSms)) {
            // Success!
            SmsDestination(prefilledSms)
          } else {
            // Ignore invalid contact sms.
            null
          }
        }
        else -> null
      }
    }
    return null
  }

  private fun getValidSms(rawPhone: String): String? {
    // A valid number is returned exactly as typed, with no normalizing here.
    return if (!phoneNumbers.isValid(rawPhone)) null else rawPhone
  }
  //endregion
}
