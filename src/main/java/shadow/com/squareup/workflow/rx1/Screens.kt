/*
 * Declares deprecated aliases that name rx1 Workflows by the ScreenState they emit: a generic
 * screen, a single Screen, or a map keyed by ContainerLayering. It also adds mapScreen, which
 * wraps a workflow so that its emitted screens are transformed while sendEvent, result and abandon
 * go straight to the original.
 */
package shadow.com.squareup.workflow.rx1

import com.squareup.container.ContainerLayering
import rx.Observable
import rx.Single
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.legacy.Screen

@Deprecated("Use com.squareup.workflow.Workflow")
typealias ScreenWorkflow<S, E, O> = Workflow<ScreenState<S>, E, O>

@Deprecated("Use Renderer instead.")
typealias FlatScreenWorkflow<E, O> = ScreenWorkflow<Screen<*, *>, E, O>

@Deprecated("Use com.squareup.workflow.Workflow")
typealias ModalScreenWorkflow<E, O> = ScreenWorkflow<Map<ContainerLayering, Screen<*, *>>, E, O>

@Deprecated(
    "Use PosWorkflow to integrate with PosWorkflowRunner, ideally via a Renderer.",
    ReplaceWith("PosWorkflow")
)
typealias PosScreenWorkflow<E, O> = ScreenWorkflow<Map<ContainerLayering, Screen<*, *>>, E, O>

fun <R1, R2, E : Any, O : Any> Workflow<ScreenState<R1>, E, O>.mapScreen(
  mapper: (R1) -> R2
): Workflow<ScreenState<R2>, E, O> =
  object : Workflow<ScreenState<R2>, E, O> {
    // Each ScreenState is rebuilt with the mapped screen but the original snapshot, so saving and
    // restoring still rely on the source workflow's snapshot.
    override val state: Observable<ScreenState<R2>> =
      this@mapScreen.state.map { ScreenState(mapper(it.screen), it.snapshot) }

    override fun sendEvent(event: E) = this@mapScreen.sendEvent(event)

    override val result: Single<out O>
      get() = this@mapScreen.result

    override fun abandon() = this@mapScreen.abandon()
  }
