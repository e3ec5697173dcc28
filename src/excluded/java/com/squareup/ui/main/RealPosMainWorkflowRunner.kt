/*
 * Runs the main point-of-sale workflow for the main activity, building on SimpleWorkflowRunner
 * with the container's next history. A call to start reports a checkout start to the event sink,
 * then looks up and stores the parent scope, makes sure the workflow exists and sends the start
 * argument as an event. Screens emitted by the base runner are reparented under the stored scope.
 * The bundler saves and restores that scope, so reparenting still works after the activity is
 * recreated.
 */
package com.squareup.ui.main

import android.os.Bundle
import com.squareup.checkoutflow.PaymentProcessingEventSink
import com.squareup.container.ContainerTreeKey
import com.squareup.container.SimpleWorkflowRunner
import com.squareup.container.WorkflowTreeKey
import com.squareup.dagger.SingleInMainActivity
import com.squareup.tenderpayment.PaymentViewFactory
import com.squareup.ui.main.PosMainWorkflowStartArg.StartCheckoutWorkflow
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.mortar.BundlerAdapter
import shadow.flow.path.Path
import shadow.mortar.bundler.Bundler

@SingleInMainActivity
class RealPosMainWorkflowRunner @Inject constructor(
  workflowStarter: PosMainScreenWorkflowStarter,
  posMainViewFactory: @JvmSuppressWildcards PosMainViewFactory,
  private val paymentViewFactory: PaymentViewFactory,
  private val parentScopeFinder: PosMainWorkflowRunner.ParentScopeFinder,
  container: PosContainer,
  private val paymentProcessingEventSink: PaymentProcessingEventSink
) : SimpleWorkflowRunner<PosMainWorkflowStartArg, PosMainWorkflowResult>(
    PosMainWorkflowRunner.NAME,
    container.nextHistory(),
    posMainViewFactory,
    workflowStarter
  ),
  PosMainWorkflowRunner {

  /**
   * Null until start or a restore sets it; while it is null, screens pass through without
   * reparenting.
   */
  private var parentScope: RegisterTreeKey? = null

  override fun isSelectMethodScreen(screen: ContainerTreeKey?): Boolean {
    if (screen == null) return false
    return screen is WorkflowTreeKey &&
      paymentViewFactory.matchesSelectMethodKey(screen.screenKey)
  }

  override fun onUpdateScreens(): Observable<List<WorkflowTreeKey>> {
    // With a scope set, each screen in the list is reparented under it, so three screens become
    // three reparented screens; with no scope, the list is emitted unchanged.
    return super.onUpdateScreens().map { screens ->
      parentScope?.let { parentScope ->
        screens.map { screen -> screen.reparent(parentScope) }
      } ?: screens
    }
  }

  override fun start(startArg: PosMainWorkflowStartArg) {
    // Only a checkout start notifies the payment event sink.
    when (startArg) {
      is StartCheckoutWorkflow -> paymentProcessingEventSink.paymentStarted()
    }

    // The scope is stored before sendEvent, so any screens emitted for this start are already
    // reparented under it.
    parentScope = parentScopeFinder.getParentScope(startArg)
    ensureWorkflow()
    sendEvent(startArg)
  }

  override val bundler: Bundler
    get() {
      return object : BundlerAdapter(PosMainWorkflowRunner.NAME) {
        override fun onLoad(savedInstanceState: Bundle?) {
          // A missing bundle resets the scope to null.
          parentScope = savedInstanceState?.getParcelable(KEY_SCOPE)
        }

        override fun onSave(outState: Bundle) {
          outState.putParcelable(KEY_SCOPE, parentScope)
        }
      }
    }

  override fun isPaymentWorkflowScreen(key: Path): Boolean {
    // Only workflow keys carry a screen key to test, so any other path is never a payment screen.
    if (key !is WorkflowTreeKey) return false

    return paymentViewFactory.isInSelectMethodWorkflow(key.screenKey) ||
      paymentViewFactory.isInBuyerCheckoutWorkflow(key.screenKey)
  }

  companion object {
    private const val KEY_SCOPE = "posMainWorkflowRunnerParentScope"
  }
}
