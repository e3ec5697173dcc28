/*
 * Runs the tender payment workflow as a child and ends with CheckoutCompleted once that child
 * produces any result. Alongside it, a worker watches container navigation and ends the flow with
 * CheckoutEndedUnexpectedly the first time a screen outside the allowed set appears. Both outputs
 * leave through the same render call, which must start the worker and render the child on every
 * pass. The returned screen map is the child's own layered rendering.
 */
package com.squareup.checkoutflow

import com.squareup.container.ContainerLayering
import com.squareup.dagger.getValue
import com.squareup.tenderpayment.TenderPaymentResultHandler
import com.squareup.tenderpayment.TenderPaymentV2Workflow
import com.squareup.ui.main.PosContainer
import com.squareup.ui.main.nextScreen
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.rx2.asWorker
import javax.inject.Inject

class RealCheckoutWorkflow @Inject constructor(
  lazyTenderPaymentResultHandler: dagger.Lazy<TenderPaymentResultHandler>,
  container: PosContainer,
  lazyTenderPaymentWorkflow: dagger.Lazy<TenderPaymentV2Workflow>
) : StatelessWorkflow<CheckoutWorkflow.CheckoutflowConfig, CheckoutResult, Map<ContainerLayering, Screen<*, *>>>(),
    CheckoutWorkflow {
  private val tenderPaymentResultHandler by lazyTenderPaymentResultHandler
  private val tenderPaymentWorkflow by lazyTenderPaymentWorkflow

  // Ends unexpectedly if it navigates away from an allowed key.
  private val unexpectedNavigationWorker =
    container.nextScreen()
        .skip(1)
        // If at anytime we navigate away from an allowed key then its an unexpected navigation.
        .filter { !allowedInCheckoutflow(it) }
        .take(1)
        .singleOrError()
        .map<CheckoutResult.CheckoutEndedUnexpectedly> { CheckoutResult.CheckoutEndedUnexpectedly }
        .asWorker()

  override fun render(
    input: CheckoutWorkflow.CheckoutflowConfig,
    context: RenderContext<Nothing, CheckoutResult>
  ): Map<ContainerLayering, Screen<*, *>> {
    // The worker ignores the first screen the container emits, then finishes with the first screen
    // that allowedInCheckoutflow rejects; its single value is passed out unchanged.
    context.runningWorker(unexpectedNavigationWorker) { WorkflowAction.emitOutput(it) }

    // Copying into a LinkedHashMap keeps the child's layer iteration order.
    return LinkedHashMap<ContainerLayering, Screen<*, *>>(
        context.renderChild(tenderPaymentWorkflow, input.tenderConfig) {
          // The handler sees the payment result before the output is emitted, and every child
          // result, whatever its kind, becomes CheckoutCompleted.
          tenderPaymentResultHandler.handlePaymentResult(it)
          WorkflowAction.emitOutput(CheckoutResult.CheckoutCompleted)
        }
    )
  }
}
