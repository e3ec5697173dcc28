package com.squareup.checkoutflow

import com.squareup.protos.client.bills.CancelBillRequest
import io.reactivex.Observable

/** Where the checkout flow reports the start and the end of a payment. */
interface PaymentProcessingEventSink {
  fun paymentStarted()
  fun paymentCanceled(reason: CancelBillRequest.CancelBillType)
  fun paymentCompleted()
  fun divertedToOnboarding()
  fun collectNextTender()

  /** Each way a payment ended, as reported after [paymentStarted]. */
  fun onPaymentProcessingComplete(): Observable<PaymentProcessingResult>
}
