/*
 * Carries what is needed to start editing a payment schedule: the invoice total, its first sent
 * date, its existing payment requests, and the default reminder configs to apply.
 */
package com.squareup.invoices.workflow.edit.paymentrequest

import com.squareup.protos.client.invoice.InvoiceReminderConfig
import com.squareup.protos.client.invoice.PaymentRequest
import com.squareup.protos.common.Money
import com.squareup.protos.common.time.YearMonthDay

data class EditPaymentScheduleInput(
  /**
   * Whether this is a new payment schedule.
   */
  val isNew: Boolean,
  val invoiceAmount: Money,
  val invoiceFirstSentDate: YearMonthDay,
  val paymentRequests: List<PaymentRequest>,
  val defaultConfigs: List<InvoiceReminderConfig>
)
