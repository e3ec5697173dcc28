/*
 * Refreshes a WaitingForRetap state with a newly received server response and keeps its error
 * message. The captured state must already be WaitingForRetap; otherwise invoke throws
 * ClassCastException.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing

import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingState.WaitingForRetap
import com.squareup.protos.client.bills.AddTendersResponse
import com.squareup.receiving.StandardReceiver.SuccessOrFailure

internal class WaitingForRetapFunction(private val state: EmoneyPaymentProcessingState) :
  (SuccessOrFailure<AddTendersResponse>) -> WaitingForRetap {
  override fun invoke(serverResponse: SuccessOrFailure<AddTendersResponse>) =
    WaitingForRetap(
        serverResponse,
        (state as WaitingForRetap).errorMessage
    )
}
