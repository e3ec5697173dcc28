// Stand-in for the workflow library's legacy integration (workflow-legacy-integration, not served in the version
// the code was written for): an RxJava 1 workflow of screen states run as a workflow of the current runtime.
package shadow.com.squareup.workflow.legacyintegration

import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.rx1.Workflow
import shadow.com.squareup.workflow.rx1.toCoreWorkflow

/**
 * Starts the workflow from the input with [starter], or from a snapshot with [restorer]; each screen state
 * is rendered as it is, and snapshotted as the snapshot it carries.
 */
class ScreenWorkflowAdapter<I, O : Any, R>(
  private val starter: (I) -> Workflow<ScreenState<R>, *, O>,
  private val restorer: (Snapshot) -> Workflow<ScreenState<R>, *, O>
) : LegacyWorkflowAdapter<I, ScreenState<R>, Nothing, O, ScreenState<R>>() {
  override fun startWorkflow(input: I, snapshot: Snapshot?, workflows: WorkflowPool) =
    (if (snapshot != null) restorer(snapshot) else starter(input)).toCoreWorkflow()

  override fun snapshot(state: ScreenState<R>) = state.snapshot

  override fun render(state: ScreenState<R>, workflow: WorkflowInput<Nothing>, workflows: WorkflowPool) = state
}
