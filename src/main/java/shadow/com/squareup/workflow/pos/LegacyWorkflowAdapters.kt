/*
 * Wraps a PosWorkflowStarter as a LegacyWorkflowAdapter by passing the legacy workflow's own
 * ScreenState straight through. startWorkflow returns the workflow that start produces. The
 * adapter's state is each ScreenState that workflow emits. snapshot reads the Snapshot carried
 * inside that state, and render returns the state unchanged, so the layered screen map reaches the
 * caller as is.
 */
package shadow.com.squareup.workflow.pos

import com.squareup.container.ContainerLayering
import com.squareup.container.PosWorkflowStarter
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.Workflow
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacyintegration.LegacyWorkflowAdapter

fun <EventT : Any, OutputT : Any>
    PosWorkflowStarter<EventT, OutputT>.asV2Workflow():
    LegacyWorkflowAdapter<Unit, ScreenState<Map<out ContainerLayering, Screen<*, *>>>, EventT, OutputT,
        ScreenState<Map<out ContainerLayering, Screen<*, *>>>> {
  return object : LegacyWorkflowAdapter<
      Unit, ScreenState<Map<out ContainerLayering, Screen<*, *>>>, EventT, OutputT,
      ScreenState<Map<out ContainerLayering, Screen<*, *>>>
      >() {
    /**
     * The input and the WorkflowPool are ignored. Only the snapshot goes to start, so any
     * restoring is left to the starter.
     */
    override fun startWorkflow(
      input: Unit,
      snapshot: Snapshot?,
      workflows: WorkflowPool
    ): Workflow<ScreenState<Map<out ContainerLayering, Screen<*, *>>>, EventT, OutputT> = start(snapshot)

    override fun snapshot(state: ScreenState<Map<out ContainerLayering, Screen<*, *>>>) = state.snapshot

    override fun render(
      state: ScreenState<Map<out ContainerLayering, Screen<*, *>>>,
      workflow: WorkflowInput<EventT>,
      workflows: WorkflowPool
    ) = state
  }
}
