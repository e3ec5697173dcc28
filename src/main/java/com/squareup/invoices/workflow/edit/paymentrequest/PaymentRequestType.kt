/*
 * Models a payment request under edit as either a deposit or a balance; each case wraps the
 * request and adds its own data.
 */
package com.squareup.invoices.workflow.edit.paymentrequest

import com.squareup.protos.client.invoice.PaymentRequest
import com.squareup.protos.common.Money
import com.squareup.protos.common.time.YearMonthDay

sealed class PaymentRequestType(open val paymentRequest: PaymentRequest) {
  /**
   * completedAmount is nullable, unlike Balance's amount.
   */
  data class Deposit(
    override val paymentRequest: PaymentRequest,
    val completedAmount: Money?,
    val removalInfo: RemovalInfo,
    val overlappingDateValidation: OverlappingDateValidation
  ) : PaymentRequestType(paymentRequest)

  data class Balance(
    override val paymentRequest: PaymentRequest,
    val balanceAmount: Money,
    val depositDueDate: YearMonthDay
  ) : PaymentRequestType(paymentRequest)

  companion object {
    /**
     * Each of its three fields comes from an empty builder, so every field is unset; one shared
     * instance.
     */
    val EMPTY_BALANCE: Balance = Balance(
        PaymentRequest.Builder().build(),
        Money.Builder().build(),
        YearMonthDay.Builder().build()
    )
  }
}
