/*
 * Turns a Workflow whose rendering is a map of screens keyed by ContainerLayering into a
 * PosWorkflowStarter. createLegacyLauncher wraps the workflow in a WorkflowPool.Launcher.
 * asPosWorkflowStarter then launches it on each start call, using the input captured at creation
 * and the snapshot given to start. Each LegacyState it emits is mapped to a ScreenState of its
 * rendering and snapshot. The Unit overload only forwards with Unit as the input.
 */
package shadow.com.squareup.workflow.pos

import com.squareup.container.ContainerLayering
import com.squareup.container.PosWorkflowStarter
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineDispatcher
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowPool
import shadow.com.squareup.workflow.legacy.rx2.switchMapState
import shadow.com.squareup.workflow.legacyintegration.LegacyState
import shadow.com.squareup.workflow.legacyintegration.createLegacyLauncher

fun <InputT : Any, OutputT : Any> createPosWorkflowStarter(
  workflow: Workflow<InputT, OutputT, Map<ContainerLayering, Screen<*, *>>>,
  input: InputT,
  mainDispatcher: CoroutineDispatcher
): PosWorkflowStarter<InputT, OutputT> =
  createLegacyLauncher(workflow, mainDispatcher).asPosWorkflowStarter(input)

fun <OutputT : Any> createPosWorkflowStarter(
  workflow: Workflow<Unit, OutputT, Map<ContainerLayering, Screen<*, *>>>,
  mainDispatcher: CoroutineDispatcher
): PosWorkflowStarter<Unit, OutputT> =
  createPosWorkflowStarter(workflow, Unit, mainDispatcher)

private fun <I : Any, O : Any> WorkflowPool.Launcher<LegacyState<I, Map<ContainerLayering, Screen<*, *>>>, I, O>
    .asPosWorkflowStarter(input: I): PosWorkflowStarter<I, O> {
  return object : PosWorkflowStarter<I, O> {
    override fun start(
      snapshot: Snapshot?
    ): shadow.com.squareup.workflow.legacy.Workflow<ScreenState<Map<ContainerLayering, Screen<*, *>>>, I, O> {
      // A new WorkflowPool and initial state are built on every call to start, so repeated starts
      // share no pool.
      val workflowPool = WorkflowPool()
      val initialState = LegacyState<I, Map<ContainerLayering, Screen<*, *>>>(
          input = input, snapshot = snapshot)

      return launch(initialState, workflowPool)
          .switchMapState {
            // The !! operators require that every state reaching this point already has both a
            // rendering and a snapshot; a null in either throws here.
            it.rendering!! toScreenState it.snapshot!!
          }
    }

    // An empty screen map never emits, so nothing is shown until there is something to show.
    private infix fun Map<ContainerLayering, Screen<*, *>>.toScreenState(
      snapshot: Snapshot
    ): Observable<ScreenState<Map<ContainerLayering, Screen<*, *>>>> {
      return if (this.isEmpty()) {
        Observable.never<ScreenState<Map<ContainerLayering, Screen<*, *>>>>()
      } else {
        Observable.just(ScreenState(this, snapshot))
      }
    }
  }
}
