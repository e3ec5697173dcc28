// Stand-in for the legacy workflow library's WorkflowPool (legacy-workflow-core, not served in the version the
// code was written for): where a flow registers the launchers of the nested workflows it runs, each under the
// types of its state, events and result, and the handles that name one such workflow and its state.
package shadow.com.squareup.workflow.legacy

import kotlin.reflect.KClass

class WorkflowPool {
  /** Starts workflows of one kind from a first state. */
  interface Launcher<S, E, O> {
    fun launch(initialState: S, workflows: WorkflowPool): Workflow<S, E, O>
  }

  /** A kind of workflow, named by the classes of its state, events and result. */
  data class Type<S, E, O>(
    val stateType: KClass<in S & Any>,
    val eventType: KClass<in E & Any>,
    val outputType: KClass<in O & Any>
  ) {
    /** The id of the workflow of this kind called [name]. */
    fun makeWorkflowId(name: String = ""): Id<S, E, O> = Id(name, this)
  }

  /** One workflow of a [Type], told apart from others of that type by [name]. */
  data class Id<S, E, O> internal constructor(val name: String, val workflowType: Type<S, E, O>)

  /** A workflow of the pool and the last state it was seen in. */
  data class Handle<S, E, O>(val id: Id<S, E, O>, val state: S)

  private val launchers = mutableMapOf<Type<*, *, *>, Launcher<*, *, *>>()
  private val running = mutableMapOf<Id<*, *, *>, Workflow<*, *, *>>()

  /** Registers the launcher of the workflows of [type]; a later one of the same type replaces it. */
  fun <S, E, O> register(launcher: Launcher<S, E, O>, type: Type<S, E, O>) {
    launchers[type] = launcher
  }

  /**
   * Waits until the workflow of [handle] is in another state than the handle's, or ends. It is launched
   * from the handle's state when it is not running; once ended it leaves the pool.
   */
  @Suppress("UNCHECKED_CAST")
  suspend fun <S, E, O> awaitWorkflowUpdate(handle: Handle<S, E, O>): WorkflowUpdate<S, E, O> {
    val workflow = running.getOrPut(handle.id) {
      val launcher = launchers[handle.id.workflowType] as Launcher<S, E, O>?
          ?: throw IllegalArgumentException("No launcher registered for ${handle.id.workflowType}")
      launcher.launch(handle.state, this)
    } as Workflow<S, E, O>
    val states = workflow.openSubscriptionToState()
    try {
      for (state in states) if (state != handle.state) return Running(handle.copy(state = state))
    } finally {
      states.cancel()
    }
    running.remove(handle.id)
    return Finished(workflow.await())
  }

  /** Cancels every workflow running in the pool. */
  fun abandonAll() {
    running.values.forEach { it.cancel() }
    running.clear()
  }
}

/** What a workflow of the pool did since its handle was taken: it went on in a new state, or ended. */
sealed class WorkflowUpdate<S, E, O>

data class Running<S, E, O>(val handle: WorkflowPool.Handle<S, E, O>) : WorkflowUpdate<S, E, O>()

data class Finished<S, E, O>(val result: O) : WorkflowUpdate<S, E, O>()
