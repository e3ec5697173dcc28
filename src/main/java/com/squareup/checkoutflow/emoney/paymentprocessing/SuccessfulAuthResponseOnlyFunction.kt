/*
 * Builds the next state when the add-tenders response arrives before any reader response, storing
 * the server result with the pending TMN display request. The captured state must be
 * NoAuthOrReaderResponse; otherwise invoke throws ClassCastException.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing

import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.ProcessingPayment.NoAuthOrReaderResponse
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.ProcessingPayment.SuccessfulAuthResponseOnly
import com.squareup.protos.client.bills.AddTendersResponse
import com.squareup.receiving.StandardReceiver.SuccessOrFailure

internal class SuccessfulAuthResponseOnlyFunction(private val state: EmoneyPaymentProcessingState) :
  (SuccessOrFailure<AddTendersResponse>) -> SuccessfulAuthResponseOnly {
  override fun invoke(receivedResponse: SuccessOrFailure<AddTendersResponse>) =
    SuccessfulAuthResponseOnly(
        receivedResponse,
        (state as NoAuthOrReaderResponse).tmnDisplayRequest
    )
}
