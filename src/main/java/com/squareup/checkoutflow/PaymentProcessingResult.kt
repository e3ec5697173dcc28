/*
 * The ways a checkout payment can end. Only cancellation carries data, which is the bill's cancel
 * type.
 */
package com.squareup.checkoutflow

import com.squareup.protos.client.bills.CancelBillRequest

/** How a payment of the checkout flow ended. */
sealed class PaymentProcessingResult {
  data class PaymentCancelled(val reason: CancelBillRequest.CancelBillType) : PaymentProcessingResult()
  object PaymentCompleted : PaymentProcessingResult()
  object DivertToOnboarding : PaymentProcessingResult()
  object CollectNextTender : PaymentProcessingResult()
}
