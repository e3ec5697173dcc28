/*
 * Starts the main POS workflow. It builds the first PosMainState, restoring it from a snapshot
 * when one is given, and passes that state to the reactor. Its screen output is whatever screen
 * state the current state's sub-workflow emits. While the state is Starting, no screens are
 * emitted.
 */
package com.squareup.ui.main

import com.squareup.container.ContainerLayering
import com.squareup.container.PosWorkflowStarter
import com.squareup.ui.main.PosMainState.Starting
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.Workflow
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.rx2.getState
import shadow.com.squareup.workflow.legacy.rx2.switchMapState

open class PosMainScreenWorkflowStarter @Inject constructor(
  private val reactor: PosMainReactor,
  private val stateFactory: PosMainState.Factory
) : PosWorkflowStarter<PosMainWorkflowStartArg, PosMainWorkflowResult> {
  override fun start(snapshot: Snapshot?)
      : Workflow<ScreenState<Map<ContainerLayering, Screen<*, *>>>, PosMainWorkflowStartArg, PosMainWorkflowResult> {
    // A null snapshot starts from Starting. A non-null one goes through startFromSnapshot, which
    // throws on any state type it does not know.
    return reactor.launch(snapshot?.let { stateFactory.startFromSnapshot(it) } ?: Starting, WorkflowPool())
        .switchMapState { state ->
          when (state) {
            is Starting -> Observable.never()
            else -> state.subWorkflow.getState()
          }
        }
  }
}
