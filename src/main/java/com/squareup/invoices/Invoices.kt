/*
 * Helpers read and rewrite the payment requests and payer of an invoice, in both built Invoice and
 * Invoice.Builder form. Due dates start from a first-sent date, taken from display details, else
 * the scheduled date, else today from the clock; the remainder request then computes its due date
 * from it. Updates swap rebuilt copies into the builder's request list: single changes target the
 * last or the remainder entry, while payment method and instrument token go to every request. A
 * rolodex contact becomes the payer only when it has a name or an email.
 */
package com.squareup.invoices

import com.squareup.crm.util.RolodexContactHelper
import com.squareup.money.MoneyMath
import com.squareup.protos.client.invoice.Invoice
import com.squareup.protos.client.invoice.InvoiceContact
import com.squareup.protos.client.invoice.InvoiceDisplayDetails
import com.squareup.protos.client.invoice.PaymentRequest
import com.squareup.protos.client.invoice.PaymentRequest.AmountType.REMAINDER
import com.squareup.protos.client.rolodex.Contact
import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.protos.common.time.YearMonthDay
import com.squareup.util.Clock
import com.squareup.util.ProtoDates

/**
 * The safe cast turns a null or non-Invoice DisplayDetails into null details, so the date falls
 * back to the builder's scheduled_at.
 */
fun getFirstSentDate(
  detailsWrapper: DisplayDetails?,
  invoice: Invoice.Builder,
  clock: Clock
): YearMonthDay =
  getFirstSentDate((detailsWrapper as? DisplayDetails.Invoice)?.details, invoice.scheduled_at, clock)

fun getFirstSentDate(detailsWrapper: DisplayDetails?, invoice: Invoice, clock: Clock): YearMonthDay =
    getFirstSentDate((detailsWrapper as? DisplayDetails.Invoice)?.details, invoice.scheduled_at, clock)

/**
 * Fallback order is first_sent_date, then scheduledAt, then today. With no details and no schedule
 * the result is today's date.
 */
fun getFirstSentDate(
  invoiceDisplayDetails: InvoiceDisplayDetails?,
  scheduledAt: YearMonthDay?,
  clock: Clock
): YearMonthDay =
  invoiceDisplayDetails?.first_sent_date ?: scheduledAt ?: InvoiceDateUtility.getToday(clock)

fun Invoice.Builder.getRemainderDueOn(firstSentDate: YearMonthDay): YearMonthDay =
    payment_request.getRemainderPaymentRequest().calculateDueDate(firstSentDate)

fun InvoiceDisplayDetails.getRemainderDueOn(clock: Clock): YearMonthDay =
    invoice.payment_request.getRemainderPaymentRequest().calculateDueDate(
        getFirstSentDate(this, invoice.scheduled_at, clock)
    )

/**
 * The last request is read as the one carrying the method; last() throws on an empty list.
 */
fun Invoice.Builder.getPaymentMethod(): Invoice.PaymentMethod = payment_request.last().payment_method

fun Invoice.Builder.getInstrumentToken(): String? = getInstrumentToken(payment_request)

fun Invoice.Builder.isTippingEnabled(): Boolean = payment_request.last().tipping_enabled

fun Invoice.Builder.setTippingEnabled(allowTips: Boolean) =
    updateLastPaymentRequest { tipping_enabled = allowTips }

fun Invoice.getRemainderDueOn(firstSentDate: YearMonthDay): YearMonthDay =
    payment_request.getRemainderPaymentRequest().calculateDueDate(firstSentDate)

fun Invoice.getPaymentMethod(): Invoice.PaymentMethod = payment_request.last().payment_method

fun Invoice.getInstrumentToken(): String? = getInstrumentToken(payment_request)

fun Invoice.isTippingEnabled(): Boolean = payment_request.last().tipping_enabled

fun Invoice.Builder.updatePaymentMethod(paymentMethod: Invoice.PaymentMethod): Invoice.Builder {
  // Card on file drops deposit and installment requests before the method is applied. Any other
  // method first clears the instrument token on every request.
  if (paymentMethod == Invoice.PaymentMethod.CARD_ON_FILE) {
    payment_request = payment_request.removeDeposit().removeInstallments()
  } else {
    updateInstrumentToken(null)
  }
  return updateAllPaymentRequests { payment_method(paymentMethod) }
}

fun Invoice.Builder.updateDueDate(firstSentDate: YearMonthDay, newDueDate: YearMonthDay) =
    updateRemainderPaymentRequest {
      // The due date is stored as a day count from the first-sent date, so a due date 30 days
      // after it stores 30.
      relative_due_on(ProtoDates.countDaysBetweenAsUTC(firstSentDate, newDueDate))
    }

fun Invoice.Builder.updateInstrumentToken(instrumentToken: String?) =
    updateAllPaymentRequests { instrument_token(instrumentToken) }

fun Invoice.Builder.updateLastPaymentRequest(
  block: PaymentRequest.Builder.() -> Unit
): Invoice.Builder {
  // The last request is removed from a mutable copy and its rebuilt version appended, so it stays
  // at the end.
  payment_request = payment_request.toMutableList().apply {
    val lastPaymentRequest = last()
    remove(lastPaymentRequest)
    add(lastPaymentRequest.newBuilder().apply(block).build())
  }
  return this
}

fun Invoice.Builder.updateRemainderPaymentRequest(
  block: PaymentRequest.Builder.() -> Unit
): Invoice.Builder {
  // The block edits a copy of the remainder request, which then replaces every REMAINDER entry.
  val remainderPaymentRequest =
    payment_request.getRemainderPaymentRequest().newBuilder().apply(block).build()
  // The updated remainder request always goes to the end of the list.
  payment_request(payment_request.filterNot { it.amount_type == REMAINDER }.plusElement(
      remainderPaymentRequest
  ))
  return this
}

fun Invoice.Builder.updateAllPaymentRequests(
  block: PaymentRequest.Builder.() -> Unit
): Invoice.Builder {
  // The same block is applied to each request, keeping list order.
  payment_request(payment_request.map {
    it.newBuilder().apply(block).build()
  })
  return this
}

private fun getInstrumentToken(paymentRequest: List<PaymentRequest>?): String? {
  // A token is returned only when the requests pass isFull, and then only the first one's; a null
  // list or any other shape gives null.
  return if (paymentRequest?.isFull() == true) paymentRequest.first().instrument_token else null
}

/**
 * Null-safe subtraction removes the tip from the cart total.
 */
val Invoice.totalWithoutTip: Money
  get() = MoneyMath.subtractNullSafe(cart.amounts.total_money, cart.amounts.tip_money)

fun InvoiceDisplayDetails.isPartiallyPaid(currencyCode: CurrencyCode): Boolean =
    isPartiallyPaid(payments, refund, invoice.cart.amounts.total_money, currencyCode)

val Invoice.Builder.totalWithoutTip: Money
  get() = MoneyMath.subtractNullSafe(cart.amounts.total_money, cart.amounts.tip_money)

fun Invoice.Builder.removePaymentRequests(predicate: (PaymentRequest) -> Boolean): Invoice.Builder =
    payment_request(payment_request.filterNot(predicate))

/**
 * Returns true only when the payer was set. A contact with neither a non-blank name nor a
 * non-blank email leaves the payer unchanged and returns false.
 */
fun Invoice.Builder.setPayerFromContact(contact: Contact): Boolean {
  val contactDisplayName = RolodexContactHelper.getDisplayNameOrNull(contact)
  val contactEmail = RolodexContactHelper.getEmail(contact)
  return if (!contactDisplayName.isNullOrBlank() || !contactEmail.isNullOrBlank()) {
    payer(contact.toInvoiceContact())
    true
  } else {
    false
  }
}

/**
 * Name and email come from the helper; address, company and phone come from the profile. A null
 * contact maps to null.
 */
fun Contact?.toInvoiceContact(): InvoiceContact? {
  return if (this == null) {
    null
  } else {
    val displayName = RolodexContactHelper.getDisplayNameOrNull(this)
    val email = RolodexContactHelper.getEmail(this)
    InvoiceContact.Builder()
        .buyer_billing_address(profile.address)
        .buyer_company_name(profile.company_name)
        .buyer_email(email)
        .buyer_name(displayName)
        .buyer_phone_number(profile.phone_number)
        .contact_token(contact_token)
        .build()
  }
}

/**
 * Gives null when the receiver is null or all six fields are null; otherwise it returns the
 * receiver unchanged.
 */
fun InvoiceContact?.nullIfAllFieldsNull(): InvoiceContact? {
  return takeIf {
    this != null && (
        buyer_billing_address != null ||
            buyer_company_name != null ||
            buyer_email != null ||
            buyer_name != null ||
            buyer_phone_number != null ||
            contact_token != null
        )
  }
}
