/*
 * Tracks whether a payment is in progress and publishes how it ended. paymentStarted sets the
 * flag; each of the four ending calls pushes its PaymentProcessingResult to the relay, then clears
 * the flag through markComplete. Calls out of order, such as starting twice or ending without a
 * start, are only logged with a stack trace and never rejected. Because PublishRelay does not
 * replay, subscribers receive only results published after they subscribe.
 */
package com.squareup.checkoutflow

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.dagger.SingleInMainActivity
import com.squareup.protos.client.bills.CancelBillRequest
import io.reactivex.Observable
import javax.inject.Inject
import shadow.timber.log.Timber

@SingleInMainActivity
class RealPaymentProcessingEventSink @Inject constructor() : PaymentProcessingEventSink {

  private var awaitingPaymentProcessingComplete = false

  private val onPaymentProcessingComplete: PublishRelay<PaymentProcessingResult> =
      PublishRelay.create<PaymentProcessingResult>()

  override fun paymentStarted() {
    if (awaitingPaymentProcessingComplete) {
      Timber.d("Dangling payment lifecycle event.", IllegalStateException())
    }

    Timber.d("Starting checkout flow.")
    awaitingPaymentProcessingComplete = true
  }

  override fun paymentCanceled(reason: CancelBillRequest.CancelBillType) {
    onPaymentProcessingComplete.accept(PaymentProcessingResult.PaymentCancelled(reason))
    markComplete()
  }

  override fun paymentCompleted() {
    onPaymentProcessingComplete.accept(PaymentProcessingResult.PaymentCompleted)
    markComplete()
  }

  override fun divertedToOnboarding() {
    onPaymentProcessingComplete.accept(PaymentProcessingResult.DivertToOnboarding)
    markComplete()
  }

  override fun collectNextTender() {
    onPaymentProcessingComplete.accept(PaymentProcessingResult.CollectNextTender)
    markComplete()
  }

  private fun markComplete() {
    if (!awaitingPaymentProcessingComplete)
      Timber.d("Checkout flow completed", IllegalStateException("Not currently in the checkout flow."))
    else
      Timber.d("Checkout flow completed")

    // Cleared unconditionally, so a repeated ending call leaves the flag false.
    awaitingPaymentProcessingComplete = false
  }

  override fun onPaymentProcessingComplete(): Observable<PaymentProcessingResult> =
      onPaymentProcessingComplete
}
