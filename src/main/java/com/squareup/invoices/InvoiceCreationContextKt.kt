/*
 * Builds default Invoice builders and PaymentRequest protos for newly created invoices. One
 * constructNewTemplate takes a message and sets fixed values: buyer-entered options and reminders
 * off, dated today, and a single REMAINDER request paid by email. The InvoiceDefaults version
 * reads its title, message, flags and reminder settings from the defaults and offsets the date by
 * relative_send_on. Deposit requests start from the same default builder, then take their payment
 * method and due offset from the remainder request they accompany.
 */
@file:JvmName("InvoiceCreationContextKt")

package com.squareup.invoices

import com.squareup.money.MoneyBuilder
import com.squareup.protos.client.IdPair
import com.squareup.protos.client.invoice.Invoice
import com.squareup.protos.client.invoice.Invoice.PaymentMethod.EMAIL
import com.squareup.protos.client.invoice.InvoiceDefaults
import com.squareup.protos.client.invoice.PaymentRequest
import com.squareup.protos.client.invoice.PaymentRequest.AmountType
import com.squareup.protos.client.invoice.PaymentRequest.AmountType.FIXED_DEPOSIT
import com.squareup.protos.client.invoice.PaymentRequest.AmountType.FIXED_INSTALLMENT
import com.squareup.protos.client.invoice.PaymentRequest.AmountType.PERCENTAGE_DEPOSIT
import com.squareup.protos.client.invoice.PaymentRequest.AmountType.PERCENTAGE_INSTALLMENT
import com.squareup.protos.client.invoice.PaymentRequest.AmountType.REMAINDER
import com.squareup.protos.client.invoice.PaymentRequestDefaults
import com.squareup.protos.common.CurrencyCode
import com.squareup.util.ProtoDates
import java.util.Collections.singletonList

fun constructNewTemplate(
  creationContext: InvoiceCreationContext,
  defaultMessage: String
): Invoice.Builder {
  // The builder is returned unbuilt, so callers can change fields before calling build.
  return Invoice.Builder()
      .id_pair(IdPair(null, null))
      .description(defaultMessage)
      .buyer_entered_shipping_address_enabled(false)
      .buyer_entered_instrument_enabled(false)
      .buyer_entered_automatic_charge_enroll_enabled(false)
      .scheduled_at(InvoiceDateUtility.getToday(creationContext.clock))
      .cart(getEmptyCartProto(creationContext.currencyCode))
      .payment_request(singletonList(constructDefaultPaymentRequest(currencyCode = creationContext.currencyCode)))
      .automatic_reminders_enabled(false)
}

fun InvoiceDefaults.constructNewTemplate(
  creationContext: InvoiceCreationContext
): Invoice.Builder {
  // Only the first payment request default is used, and first() throws if the list is empty.
  val paymentRequests = listOf(payment_request_defaults.first().constructDefaultPaymentRequest())
  return Invoice.Builder()
      .id_pair(IdPair(null, null))
      .scheduled_at(
          ProtoDates.addDays(InvoiceDateUtility.getToday(creationContext.clock), relative_send_on)
      )
      .cart(getEmptyCartProto(creationContext.currencyCode))
      .invoice_name(title)
      .description(message)
      .buyer_entered_instrument_enabled(buyer_entered_instrument_enabled)
      .buyer_entered_shipping_address_enabled(shipping_enabled)
      .buyer_entered_automatic_charge_enroll_enabled(false)
      .automatic_reminders_enabled(automatic_reminders_enabled)
      .automatic_reminder_config(automatic_reminder_config)
      .payment_request(paymentRequests)
}

/** Constructs a default PaymentRequest to be used with a remainder one. */
fun constructDefaultDepositPaymentRequest(
  amountType: AmountType,
  currencyCode: CurrencyCode,
  remainderPaymentRequest: PaymentRequest
): PaymentRequest {
  // Only the two deposit types are accepted; any other type throws IllegalStateException instead
  // of returning.
  when (amountType) {
    AmountType.PERCENTAGE_DEPOSIT, AmountType.FIXED_DEPOSIT -> {
      // A null payment method or due offset on the remainder request falls back to EMAIL and 0.
      return constructDefaultPaymentRequest(amountType, currencyCode).newBuilder()
          .payment_method(remainderPaymentRequest.payment_method ?: EMAIL)
          .relative_due_on(remainderPaymentRequest.relative_due_on ?: 0)
          .build()
    }
    else -> throw IllegalStateException(
        "$amountType can't be used for a deposit payment requests."
    )
  }
}

/** Constructs a default PaymentRequest. If there is none, REMAINDER is used. */
fun constructDefaultPaymentRequest(
  amountType: AmountType = REMAINDER,
  currencyCode: CurrencyCode
): PaymentRequest {
  val builder = PaymentRequest.Builder()
      .amount_type(amountType)
      .payment_method(EMAIL)
      .tipping_enabled(false)
      .relative_due_on(0L)

  // Percentage types get a zero percentage, fixed types get zero money in the given currency, and
  // REMAINDER gets no amount at all.
  when (amountType) {
    PERCENTAGE_DEPOSIT, PERCENTAGE_INSTALLMENT -> builder.percentage_amount(0L)
    FIXED_DEPOSIT, FIXED_INSTALLMENT -> builder.fixed_amount(MoneyBuilder.of(0, currencyCode))
    // Any other amount type throws IllegalArgumentException before build is reached.
    REMAINDER -> { /* No amount. */ }
    else -> throw IllegalArgumentException(
        "$amountType is not supported for creating a default PaymentRequest."
    )
  }
  return builder.build()
}

fun PaymentRequestDefaults.constructDefaultPaymentRequest(): PaymentRequest {
  // Every nullable default falls back, tipping to false, method to EMAIL and due offset to 0, and
  // relative_due_on is widened to Long.
  return PaymentRequest.Builder()
      .amount_type(REMAINDER)
      .tipping_enabled(tipping_enabled ?: false)
      .payment_method(payment_method ?: EMAIL)
      .relative_due_on(relative_due_on?.toLong() ?: 0L)
      .build()
}
