package com.squareup.container

import com.squareup.util.BuckProofAndroidCoroutineDispatcher
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.asWorker
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacyintegration.LegacyWorkflowAdapter
import shadow.com.squareup.workflow.onWorkerOutput
import shadow.com.squareup.workflow.pos.asV2Workflow
import shadow.com.squareup.workflow.renderChild
import shadow.com.squareup.workflow.withPersistence
import shadow.flow.History

/**
 * Runs the V1 workflow from [starter] as a V2 workflow.
 *
 * Extends [AbstractPosWorkflowRunner] using Unit for `WorkflowInputT`, and forwards events
 * passed to [sendEvent] to the running workflow.
 */
@Suppress("UNCHECKED_CAST")
abstract class AbstractV1PosWorkflowRunner<E : Any, O : Any>(
  serviceName: String,
  nextHistory: @JvmSuppressWildcards Observable<History>,
  mainDispatcher: CoroutineDispatcher = BuckProofAndroidCoroutineDispatcher.MainImmediate
) : AbstractPosWorkflowRunner<Unit, O>(serviceName, nextHistory, mainDispatcher) {

  /** Emits a single [Unit]; there is no other input. */
  final override val inputs: Observable<Unit>
    get() = Observable.just(Unit)

  /**
   * The [PosWorkflowStarter] that this runner will use to build its
   * [asV2Workflow adapter][workflowAdapter].
   */
  abstract val starter: PosWorkflowStarter<E, O>

  /**
   * Receives the events passed to [sendEvent]. A new channel is created each time [workflow]
   * is built.
   */
  private var eventsChannel: Channel<E>? = null

  /**
   * The V1<->V2 adapter instance for the [starter]'s workflow. Initialized lazily.
   */
  private val workflowAdapter: LegacyWorkflowAdapter<Unit, ScreenState<Map<out ContainerLayering, Screen<*, *>>>, E, O, ScreenState<Map<out ContainerLayering, Screen<*, *>>>> by lazy {
    starter.asV2Workflow()
  }

  final override val workflow: Workflow<Unit, O, Map<out ContainerLayering, Screen<*, *>>>
    get() {
      // Each read of this getter makes a fresh unlimited channel and replaces eventsChannel, so
      // sendEvent only reaches the most recently built workflow.
      val eventsWorker =
        (Channel<E>(Channel.UNLIMITED).also { eventsChannel = it } as ReceiveChannel<Any>).asWorker()
      return Workflow
          .stateless<Unit, O, Map<out ContainerLayering, Screen<*, *>>> { _ ->
            val childRendering = renderChild(workflowAdapter) { WorkflowAction.emitOutput(it) }
            onWorkerOutput(eventsWorker) {
              // The channel was cast to ReceiveChannel<Any> to build the worker, so each value is
              // cast back to E before it reaches the child.
              childRendering.input.sendEvent(it as E)
              WorkflowAction.noAction()
            }
            // A null child rendering yields no layers, which keeps the rendering type non-null.
            val renderedLayers = childRendering.rendering?.screen ?: emptyMap()
            // Persistence is turned on only when the child produced a non-empty snapshot.
            renderedLayers.withPersistence(!childRendering.isSnapshotEmpty())
          }
    }

  protected fun sendEvent(event: E) {
    // Events sent before the workflow runs have no consumer, so they are rejected instead of
    // queued.
    if (!isRunning()) throw IllegalStateException("Workflow must be running to receive events.")
    val channel = checkNotNull(eventsChannel) { "Expected eventsChannel to be set." }
    // With an unlimited channel, offer never drops an event while the channel is open.
    channel.offer(event)
  }
}
