/*
 * Renders the seller-side cash received screen for a tender and keeps no state of its own. Each
 * render works out whether change is owed and how much, and starts a timer worker. It also wires
 * the continue button to an action sink. The timer firing and the button tap both emit the same
 * ContinueAction, so either path ends the workflow with SellerCashReceivedDone.
 */
package com.squareup.tenderpayment.sellercashreceived

import com.squareup.money.MoneyMath
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.Worker
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.asLegacyScreen

class SoloSellerCashReceivedWorkflow @Inject constructor()
  : StatelessWorkflow<SellerCashReceivedInput, SellerCashReceivedDone, Screen<*, *>>() {
  companion object {
    const val AUTO_CONTINUE_WORKER_KEY = "AUTO_CONTINUE_WORKER"
    // Solo review screen should stay until merchant completes the tender flow by tapping button,
    // or until this timeout is expired.
    const val SELLER_CASH_RECEIVED_DURATION_MILLISECONDS = 4000L
  }

  override fun render(
    props: SellerCashReceivedInput,
    context: RenderContext<Nothing, SellerCashReceivedDone>
  ): Screen<*, *> {
    // With exact cash, such as 15.00 received on a 15.00 tender, no change is shown.
    val shouldShowChange = !MoneyMath.isEqual(props.tenderAmount, props.cashReceived)
    val sink = context.makeActionSink<WorkflowAction<Nothing, SellerCashReceivedDone>>()

    // Because the worker has a fixed key, re-renders keep the same timer rather than restarting
    // it, so auto-continue fires four seconds after the timer first starts.
    context.runningWorker(
        Worker.timer(SELLER_CASH_RECEIVED_DURATION_MILLISECONDS, AUTO_CONTINUE_WORKER_KEY)
    ) {
      ContinueAction
    }

    val customerPaidAmount = props.tenderAmount
    // Change is cash received minus tender amount; for example, 20.00 received on a 15.00 tender
    // gives 5.00.
    val sellerChange = MoneyMath.subtract(props.cashReceived, props.tenderAmount)
    val screen = SoloSellerCashReceivedScreen(
        shouldShowChange,
        customerPaidAmount,
        sellerChange,
        continueButtonTapHandler = { sink.send(ContinueAction) }
    )
    return screen.asLegacyScreen()
  }
}
