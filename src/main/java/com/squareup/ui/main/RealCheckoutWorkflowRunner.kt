/*
 * Starts the checkout workflow from a config and reports to the payment event sink that a payment
 * has begun. Every screen key the base runner emits is re-parented under the checkout scope
 * parent. Two checks use the payment view factory to tell whether a container key belongs to the
 * select-method screen or to the payment workflows.
 */
package com.squareup.ui.main

import com.squareup.checkoutflow.CheckoutResult
import com.squareup.checkoutflow.CheckoutWorkflow
import com.squareup.checkoutflow.CheckoutWorkflow.CheckoutflowConfig
import com.squareup.checkoutflow.PaymentProcessingEventSink
import com.squareup.container.ContainerTreeKey
import com.squareup.container.DynamicPropsWorkflowV2Runner
import com.squareup.container.WorkflowTreeKey
import com.squareup.dagger.SingleInMainActivity
import com.squareup.tenderpayment.PaymentViewFactory
import io.reactivex.Observable
import javax.inject.Inject
import shadow.flow.path.Path

@SingleInMainActivity
class RealCheckoutWorkflowRunner @Inject constructor(
  override val workflow: CheckoutWorkflow,
  private val paymentViewFactory: PaymentViewFactory,
  private val checkoutScopeParentProvider: CheckoutWorkflowRunner.CheckoutScopeParentProvider,
  container: PosContainer,
  private val paymentProcessingEventSink: PaymentProcessingEventSink,
) : DynamicPropsWorkflowV2Runner<CheckoutflowConfig, CheckoutResult>(
  CheckoutWorkflowRunner.NAME, container.nextHistory(), paymentViewFactory, true
), CheckoutWorkflowRunner {

  /**
   * The sink is told the payment started before the new props are set and the workflow is ensured,
   * so it hears of the start before any workflow screens come from these props.
   */
  override fun start(startArg: CheckoutflowConfig) {
    paymentProcessingEventSink.paymentStarted()
    props = startArg
    ensureWorkflow()
  }

  override fun isSelectMethodScreen(screen: ContainerTreeKey) =
    screen is WorkflowTreeKey && paymentViewFactory.matchesSelectMethodKey(screen.screenKey)

  /**
   * Any Path that is not a WorkflowTreeKey returns false. A workflow key passes if its screen key
   * is in either the select-method workflow or the buyer checkout workflow.
   */
  override fun isPaymentWorkflowScreen(key: Path): Boolean {
    return key is WorkflowTreeKey &&
      (paymentViewFactory.isInSelectMethodWorkflow(key.screenKey) ||
        paymentViewFactory.isInBuyerCheckoutWorkflow(key.screenKey))
  }

  /**
   * Set the parent key of the workflow keys so that they're properly scoped.
   */
  override fun onUpdateScreens(): Observable<List<WorkflowTreeKey>> {
    // The parent is read from the provider for each key of each emitted list, so keys always carry
    // the parent current at the time of emission.
    return super.onUpdateScreens()
        .map { screens ->
          screens.map { it.reparent(checkoutScopeParentProvider.checkoutScopeParent) }
        }
  }
}
