/*
 * Bundles the payment request being edited with the invoice's total amount and the date it was
 * first sent.
 */
package com.squareup.invoices.workflow.edit.paymentrequest

import com.squareup.protos.common.Money
import com.squareup.protos.common.time.YearMonthDay

data class EditPaymentRequestInfo(
  val paymentRequestType: PaymentRequestType,
  val invoiceAmount: Money,
  val invoiceFirstSentDate: YearMonthDay
)
