package com.squareup.checkoutflow

import com.squareup.container.ContainerLayering
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.Workflow
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.rx2.state
import shadow.com.squareup.workflow.legacy.rx2.switchMapState

/**
 * Starts the checkoutflow by launching the [CheckoutflowReactor]. [stateFactory] provides
 * mechanisms for creating the start state as well as restoring it from a snapshot.
 */
class RealCheckoutflowStarter @Inject constructor(
  private val checkoutflowReactor: CheckoutflowReactor,
  private val stateFactory: CheckoutflowState.StateFactory
) : CheckoutflowStarter {

  override fun start(
    args: CheckoutflowStarter.CheckoutflowConfig
  ): Workflow<ScreenState<Map<out ContainerLayering, Screen<*, *>>>, *, CheckoutResult> =
      start(stateFactory.createTenderPayment(args))

  /**
   * Throws IOException when the snapshot cannot be read back into a state.
   */
  @Throws(IOException::class)
  override fun start(
    snapshot: Snapshot
  ): Workflow<ScreenState<Map<out ContainerLayering, Screen<*, *>>>, *, CheckoutResult> =
      start(stateFactory.fromSnapshot(snapshot))

  private fun start(
    initialState: CheckoutflowState<*>
  ): Workflow<ScreenState<Map<out ContainerLayering, Screen<*, *>>>, *, CheckoutResult> {

    val workflow = checkoutflowReactor.launch(initialState, WorkflowPool())
    var lastState: CheckoutflowState<*>? = null
    // Keeps the latest state so its inner workflow can be cancelled when the reactor finishes;
    // without this it would keep running.
    val stateSub = workflow.state.subscribe { lastState = it }
    workflow.invokeOnCompletion { ex ->
      // When the reactor's workflow completes, cancel the workflow of the last seen state.
      lastState?.workflow?.cancel(CancellationException(null, ex))
      stateSub.dispose()
    }
    // The outer workflow only tracks which state is current; the screens shown are those of the
    // current state's own workflow, switching when the state changes.
    return workflow.switchMapState { it.workflow.state }
  }
}
