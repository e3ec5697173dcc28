/*
 * Runs checkout by reacting to the current checkout state. For the tender payment state, it waits
 * on two things at once: the child payment workflow and screen navigation. It finishes with
 * whichever settles first. A payment result goes to the tender payment handler and ends checkout
 * as completed. An abandoned child, or a move to a screen outside checkout, ends it unexpectedly.
 */
package com.squareup.checkoutflow

import com.squareup.checkoutflow.CheckoutResult.CheckoutCompleted
import com.squareup.checkoutflow.CheckoutResult.CheckoutEndedUnexpectedly
import com.squareup.checkoutflow.CheckoutflowState.TenderPayment
import com.squareup.tenderpayment.TenderPaymentResultHandler
import com.squareup.ui.main.PosContainer
import com.squareup.ui.main.nextScreen
import io.reactivex.Single
import javax.inject.Inject
import shadow.com.squareup.workflow.legacy.FinishWith
import shadow.com.squareup.workflow.legacy.Reaction
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.rx2.EventChannel
import shadow.com.squareup.workflow.legacy.rx2.Reactor
import shadow.com.squareup.workflow.legacy.rx2.result

class CheckoutflowReactor @Inject constructor(
  private val tenderPaymentResultHandler: TenderPaymentResultHandler,
  private val container: PosContainer
) : Reactor<CheckoutflowState<*>, Nothing, CheckoutResult> {

  override fun onReact(
    state: CheckoutflowState<*>,
    events: EventChannel<Nothing>,
    workflows: WorkflowPool
  ): Single<out Reaction<CheckoutflowState<*>, CheckoutResult>> {
    // The sealed state has a single subclass, so this when needs no else branch.
    return when (state) {
      is TenderPayment -> {
        // Used as the default when the child result completes without ever emitting a value.
        val childAbandonedResult = FinishWith(CheckoutEndedUnexpectedly)

        val childResult = state.workflow
            .result
            .map { childResult ->
              tenderPaymentResultHandler.handlePaymentResult(childResult)
              // The handler sees the payment result first, but checkout is reported as completed
              // whatever that result contains.
              FinishWith<CheckoutResult>(CheckoutCompleted)
            }
            .toSingle(childAbandonedResult)

        // Ignore the first emitted screen; only later navigation outside checkout ends it
        val endedUnexpectedly = container.nextScreen()
            .skip(1)
            .filter { !it.allowedInCheckoutflow() }
            .take(1)
            .singleOrError()
            .map { FinishWith(CheckoutEndedUnexpectedly) }

        // Whichever Single signals first decides the reaction, including an error, and the other
        // is then disposed.
        Single.ambArray(childResult, endedUnexpectedly)
      }
    }
  }

}
