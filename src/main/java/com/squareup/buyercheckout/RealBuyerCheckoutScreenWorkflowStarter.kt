/*
 * Starts the buyer-checkout screen workflow from either fresh settings or saved snapshot bytes.
 * Both entry points build an initial state and share one private start. That start launches the
 * state machine in a new pool and holds back states the renderer cannot draw. It renders each
 * remaining state into a screen paired with its snapshot, then adapts the result to an Rx1
 * workflow whose result is a TenderPaymentResult.
 */
package com.squareup.buyercheckout

import com.squareup.tenderpayment.TenderPaymentResult
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.mapState
import shadow.com.squareup.workflow.legacy.rx2.switchMapState
import shadow.com.squareup.workflow.rx1.Workflow
import shadow.com.squareup.workflow.rx1.toRx1Workflow

class RealBuyerCheckoutScreenWorkflowStarter
@Inject constructor(
  private val launcher: BuyerCheckoutLauncher,
  internal val buyerCheckoutRenderer: BuyerCheckoutRenderer
) : BuyerCheckoutScreenWorkflowStarter {

  override fun start(settings: BuyerCheckoutSettings): Workflow<ScreenState<Screen<*, *>>, *, TenderPaymentResult> {
    return start(BuyerCheckoutState.startingState(settings))
  }

  override fun start(snapshot: Snapshot): Workflow<ScreenState<Screen<*, *>>, *, TenderPaymentResult> {
    return start(BuyerCheckoutState.fromSnapshot(snapshot.bytes))
  }

  private fun start(
    initialState: BuyerCheckoutState
  ): Workflow<ScreenState<Screen<*, *>>, *, TenderPaymentResult> {
    val pool = WorkflowPool()
    // States that cannot be rendered are held back.
    val workflow = launcher.launch(initialState, pool)
        .switchMapState {
          // For an unrenderable state, Observable.never() emits nothing until the next state
          // replaces it, so render never receives that state.
          if (with(BuyerCheckoutRenderer) { it.isRenderable() }) Observable.just(it) else Observable.never()
        }
    return workflow
        .mapState { state ->
          val rendering: Screen<*, *> =
              buyerCheckoutRenderer.render(state, workflow as WorkflowInput<BuyerCheckoutEvent>,
                  pool)
          // Pairing each screen with its state's snapshot lets a later run resume through the
          // snapshot entry point.
          ScreenState(rendering, state.toSnapshot())
        }
        .toRx1Workflow()
  }
}
