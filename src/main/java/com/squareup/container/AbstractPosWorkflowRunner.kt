/*
 * Runs a Workflow as a service inside a Mortar scope and turns each of its renderings into layered
 * container tree keys for the history. A BehaviorRelay holds the current workflow host, or a
 * sentinel while none runs. Every stream switch-maps over that relay, so starting, restarting or
 * dropping a workflow moves the results, the screen keys and the per-layer screens together.
 * registerServices wires the scope: entering it follows the history, keeps this runner's keys up
 * to date and connects results, and exiting drops the workflow. Building a view or dialog from a
 * key restarts a stopped workflow from that key's snapshot and props.
 */
package com.squareup.container

import com.squareup.util.allMethodsThrowUnsupportedOperation
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.util.rx2.withLatestFrom
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.observables.ConnectableObservable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onStart
import shadow.com.squareup.mortar.disposeOnExit
import shadow.com.squareup.mortar.subscribeWith
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.WorkflowViewFactory
import shadow.com.squareup.workflow.isPersistent
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.rx2.RxWorkflowHost
import shadow.com.squareup.workflow.rx2.runAsRx
import shadow.flow.History
import shadow.mortar.MortarScope
import shadow.mortar.Scoped
import shadow.timber.log.Timber

/**
 * Base class for services that bridge between a [mortar scope][MortarScope] and its Workflow.
 */
abstract class AbstractPosWorkflowRunner<P : Any, out O : Any, R : Any> constructor(
  private val serviceName: String,
  private val nextHistory: Observable<History>,
  /** Set to true if the result of running workflow should be a single value. */
  private val cancelAfterOneResult: Boolean,
  private val mainDispatcher: CoroutineDispatcher = getMainImmediateDispatcher()
) : PosWorkflowRunner<O> {

  /**
   * Set in onEnterScope only when the scope carries a ContainerTreeKey, and otherwise stays null;
   * it is passed as the parent of every tree key this runner creates.
   */
  private var scopeKey: ContainerTreeKey? = null

  /**
   * Holds the live host, or NoWorkflowSentinel when stopped. startWorkflow pushes a new host, and
   * dropSpentWorkflow cancels the current one and pushes the sentinel.
   */
  private val workflowHosts =
      BehaviorRelay.createDefault<RxWorkflowHost<O, out RenderedPropsWorkflow.PropsAndRendering<P, R>>>(
          NoWorkflowSentinel
      )

  /**
   * publish makes one shared hot stream, so onResult runs once per output however many subscribers
   * there are; nothing flows until connect is called in onEnterScope.
   */
  private val _results: ConnectableObservable<O> =
      workflowHosts.switchMapRunning { it.outputs.toObservable() }
          .doOnNext { onResult(it) }
          .publish()

  /**
   * Emits, per rendering, one tree key per layer. Sorting on the negated zIndex puts the highest
   * layer first; for example, zIndex values 1 and 3 come out as 3, 1.
   */
  private val showFlowScreens: Observable<List<WorkflowTreeKey>> =
    workflowHosts.switchMapRunning { workflowHost ->
      workflowHost.renderingsAndSnapshots
          .map {
            // Pulls the props out of the wrapped rendering so props, rendering and snapshot travel
            // together.
            PropsRenderingSnapshot(it.rendering.props, it.rendering.wrappedRendering, it.snapshot)
          }
          .map { it.renderingsToLayeredRenderings() }
          .map { wfState ->
            wfState.rendering.map { (layering, screen) ->
              val hint = viewFactory.getHintForKey(screen.key)
                  ?: throw IllegalArgumentException(
                      "Missing ScreenHint for ${screen.key.typeName}. " +
                         "Did you forget to include the screen in your view factory?"
                  )
              // isPersistent is judged on the whole layered map, so every key built from one
              // rendering shares the same flag.
              createTreeKey(
                  serviceName, scopeKey, screen, layering, wfState.snapshot, wfState.props, hint,
                  wfState.rendering.isPersistent()
              )
            }
                .sortedBy { -layeringUtils.zIndex(it) }
                .also { Timber.v("showFlowScreens(%s): %s", serviceName, it) }
          }
    }

  protected abstract val workflow: Workflow<P, O, R>

  protected abstract val viewFactory: WorkflowViewFactory

  /**
   * Being conflated, the channel keeps only the latest props, and a new collector of propsFlow
   * starts from that latest value.
   */
  private val propsChannel = ConflatedBroadcastChannel<P>()
  protected val propsFlow: Flow<P> = propsChannel.asFlow()

  protected open val layeringUtils: PosLayeringUtils = PosLayeringUtils()

  /**
   * The data used as input to [workflow]. Setting this value sends it to [propsFlow]; reading it
   * is not supported.
   */
  protected var props: P
    /**
     * The ERROR level makes reading props fail at compile time; the getter body throws if it is
     * reached anyway.
     */
    @Deprecated(
        level = DeprecationLevel.ERROR,
        message = "Use propsChannel",
        replaceWith = ReplaceWith("propsChannel.value")
    )
    get() {
      throw UnsupportedOperationException()
    }
    set(value) {
      // offer replaces any value still pending on the conflated channel; its Boolean result is
      // ignored.
      propsChannel.offer(value)
    }

  /**
   * Compares by identity against the sentinel, which is the only marker for "stopped".
   */
  protected val isRunning: Boolean
    get() = workflowHosts.value !== NoWorkflowSentinel

  /**
   * Starts the [workflow] with [propsFlow], cancelling the running one first if there is one.
   */
  protected fun startOrRestart() {
    when {
      !isRunning -> Timber.d("starting (%s)", serviceName)
      else -> {
        // The old host is cancelled and replaced by the sentinel before a new one starts, so at
        // most one host is running at a time.
        dropSpentWorkflow("startOrRestart")
        Timber.d("restarting (%s)", serviceName)
      }
    }
    startWorkflow(propsFlow)
  }

  /**
   * Starts the workflow if it isn't already running.
   */
  protected fun ensureWorkflow() {
    if (!isRunning) {
      startOrRestart()
    }
  }

  final override fun onResult(): Observable<out O> = _results

  override fun onUpdateScreens(): Observable<List<WorkflowTreeKey>> = showFlowScreens

  final override fun registerServices(scopeBuilder: MortarScope.Builder) {
    Timber.d("registerServices (%s)", serviceName)
    scopeBuilder.withService(serviceName, this)

    // Forwards entering the scope to this runner, and drops the running workflow
    // when the scope ends.
    scopeBuilder.withService(serviceName + "-AWR-STARTER", object : Scoped {
      override fun onEnterScope(newScope: MortarScope) {
        this@AbstractPosWorkflowRunner.onEnterScope(newScope)
      }

      override fun onExitScope() {
        // The guard is needed because dropSpentWorkflow cancels the current host, and calling
        // cancel on the sentinel throws.
        if (isRunning) {
          dropSpentWorkflow("registered scope ended")
        }
      }
    })
  }

  fun buildViewForTest(
    treeKey: WorkflowTreeKey,
    contextForNewView: Context,
    container: ViewGroup
  ): View {
    return buildView(treeKey, contextForNewView, container)
  }

  internal fun buildView(
    treeKey: WorkflowTreeKey,
    contextForNewView: Context,
    container: ViewGroup
  ): View {
    // Restoring first means a host is running before screensOfLayer begins reading the layered
    // renderings.
    maybeRestore(treeKey)
    // The double bang throws a NullPointerException if the view factory returns no view for this
    // key.
    return viewFactory.buildView(
        treeKey.screenKey, screensOfLayer(layeringUtils.treeKeyToLayering(treeKey)),
        container, contextForNewView
    )!!
  }

  fun buildDialogForTest(
    treeKey: WorkflowTreeKey,
    contextForNewDialog: Context
  ): Single<out Dialog> {
    return buildDialog(treeKey, contextForNewDialog)
  }

  internal fun buildDialog(
    treeKey: WorkflowTreeKey,
    contextForNewDialog: Context
  ): Single<out Dialog> {
    maybeRestore(treeKey)
    return viewFactory.buildDialog(
        treeKey.screenKey, screensOfLayer(layeringUtils.treeKeyToLayering(treeKey)),
        contextForNewDialog
    )!!
  }

  /**
   * Does nothing while a workflow runs. A persistent key supplies its snapshot, and also its props
   * unless they are Unit. For example, a persistent key with props X gives a flow that emits X
   * first, then whatever the channel holds; a non-persistent key restarts fresh from propsFlow
   * alone.
   */
  private fun maybeRestore(key: WorkflowTreeKey) {
    if (!isRunning) {
      val snapshot = if (key.isPersistent) key.snapshot else null
      @Suppress("UNCHECKED_CAST")
      val flow = if (!key.isPersistent || key.props == Unit) {
        propsFlow
      } else {
        propsFlow.onStart { emit(key.props as P) }
      }
      Timber.d("restoring (%s) from %s", serviceName, key)
      startWorkflow(flow, snapshot)
    }
  }

  /**
   * Called when the registered scope is entered. Remembers the scope's [ContainerTreeKey], if it
   * has one, and follows [nextHistory] until the scope exits.
   */
  protected open fun onEnterScope(newScope: MortarScope) {
    if (ContainerTreeKey.hasKey(newScope)) {
      scopeKey = ContainerTreeKey.get(newScope)
      Timber.d("entering scope %s (%s)", scopeKey, serviceName)
    } else {
      Timber.d(
          "entering scope %s (%s), no ContainerTreeKey found", newScope.name, serviceName
      )
    }

    // Restore the workflow when a tree key of this runner is on top of the history.
    nextHistory
        .map { it.top<Any>() }
        .ofType(WorkflowTreeKey::class.java)
        .filter { it.runnerServiceName == serviceName }
        .subscribeWith(newScope) { maybeRestore(it) }

    // For each history, lists this runner's keys ordered from the bottom frame upward.
    val myTreeKeysInFlowGraph = nextHistory.map { history ->
      history.framesFromBottom<Any>()
          .asSequence()
          .filterIsInstance<WorkflowTreeKey>()
          .filter { it.runnerServiceName == serviceName }
    }

    // Keep the snapshot and props of this runner's tree keys in the history up to date.
    workflowLayerings().withLatestFrom(myTreeKeysInFlowGraph)
        .subscribeWith(newScope) { (wfState, myKeys) ->
          val (_, renderings, snapshot) = wfState
          // Holds the screen keys of the latest rendering; only history keys whose screen is still
          // rendered get updated, and the others keep their old snapshot and props.
          val existingKeys = renderings.values
              .map { it.key }
              .toSet()

          val keysForRunningServices = myKeys.filter { it.screenKey in existingKeys }

          keysForRunningServices.forEach { key ->
            Timber.v("updating (%s) %s from %s", serviceName, key, renderings)
            // A non-persistent rendering stores Snapshot.EMPTY, and maybeRestore ignores a
            // snapshot anyway when the key is not persistent.
            key._snapshot = if (renderings.isPersistent()) snapshot else Snapshot.EMPTY
            key._props = wfState.props
          }
        }

    // Starts the shared results stream for this scope; the connection is disposed when the scope
    // exits.
    _results
        .connect()
        .disposeOnExit(newScope)
  }

  /**
   * Create a [WorkflowTreeKey]. This might be a [WorkflowSectionKey], if you've provided
   * a [shadow.com.squareup.workflow.ScreenHint] with a non-null [ScreenHint.getSection] value.
   */
  private fun createTreeKey(
    serviceName: String,
    parent: ContainerTreeKey?,
    screen: Screen<*, *>,
    layer: ContainerLayering,
    snapshot: Snapshot,
    props: Any,
    hint: ScreenHint,
    isPersistent: Boolean
  ): WorkflowTreeKey {
    // A hint with a section takes precedence, and the layer is then not used.
    return if (hint.section != null) {
      WorkflowSectionKey(
          serviceName, parent, screen.key, snapshot, props, hint, isPersistent
      )
    } else {
      layeringUtils.layeringToTreeKey(
          layer, serviceName, parent, screen.key, snapshot, props, hint, isPersistent
      )
    }
  }

  private fun onResult(result: O) {
    Timber.d("result (%s): %s", serviceName, result)
    // A runner that wants a single result drops its workflow on the first output, and the relay's
    // switch to the sentinel stops further outputs.
    if (cancelAfterOneResult) {
      dropSpentWorkflow("cancelAfterOneResult")
    }
  }

  private fun dropSpentWorkflow(reason: String) {
    Timber.d("dropSpentWorkflow (%s): %s", serviceName, reason)
    // The caller must check isRunning first, because the sentinel throws on cancel.
    workflowHosts.value!!.cancel()
    workflowHosts.accept(NoWorkflowSentinel)
  }

  protected fun workflowPropsRenderingsSnapshots(): Observable<PropsRenderingSnapshot<P, R>> {
    return workflowHosts.switchMapRunning { workflowHost ->
      workflowHost.renderingsAndSnapshots.map {
        PropsRenderingSnapshot(it.rendering.props, it.rendering.wrappedRendering, it.snapshot)
      }
    }
  }

  private fun workflowLayerings(): Observable<PropsRenderingSnapshot<P, Map<out ContainerLayering, Screen<*, *>>>> {
    return workflowPropsRenderingsSnapshots().map { it.renderingsToLayeredRenderings() }
  }

  private fun screensOfLayer(layer: ContainerLayering): Observable<Screen<*, *>> {
    // Renderings that lack this layer are skipped; otherwise the layer's screen is emitted on
    // every rendering update.
    return workflowLayerings().filter { layer in it.rendering }
        .map { it.rendering[layer]!! }
  }

  protected abstract fun renderingToLayering(rendering: R): Map<out ContainerLayering, Screen<*, *>>

  // Runs transform on the current workflow host; emits nothing while no workflow is running.
  private fun <P, O, R, T> Observable<RxWorkflowHost<O, out RenderedPropsWorkflow.PropsAndRendering<P, R>>>.switchMapRunning(
    transform: (RxWorkflowHost<O, out RenderedPropsWorkflow.PropsAndRendering<P, R>>) -> Observable<out T>
  ): Observable<T> {

    // switchMap disposes the previous host's inner stream when the relay changes, so only the
    // current host's emissions pass through.
    return switchMap { workflowHost ->
      if (workflowHost === NoWorkflowSentinel) {
        Observable.empty()
      } else {
        transform(workflowHost)
      }
    }

  }

  private fun startWorkflow(
    props: Flow<out P>,
    snapshot: Snapshot? = null
  ) {
    // A null snapshot starts the workflow from fresh state; runAsRx runs it on mainDispatcher.
    workflowHosts.accept(
        runAsRx(props, RenderedPropsWorkflow(workflow), snapshot, mainDispatcher)
            .dedupForLegacyWorkflows()
    )
  }

  private fun PropsRenderingSnapshot<out P, out R>.renderingsToLayeredRenderings(): PropsRenderingSnapshot<P, Map<out ContainerLayering, Screen<*, *>>> {
    return PropsRenderingSnapshot(
        this.props, renderingToLayering(this.rendering), this.snapshot
    )
  }

  /** Hook to wrap a newly started workflow host; returns it unchanged by default. */
  protected open fun <O, R> RxWorkflowHost<out O, R>.dedupForLegacyWorkflows(): RxWorkflowHost<O, R> =
    this

  protected data class PropsRenderingSnapshot<PropsT, RenderingT>(
    val props: PropsT,
    val rendering: RenderingT,
    val snapshot: Snapshot
  )

  companion object {

    /**
     * Every method of this delegate throws UnsupportedOperationException. The object serves only
     * as an identity marker and must never be used as a real host.
     */
    @Suppress("UNCHECKED_CAST")
    val NoWorkflowSentinel: RxWorkflowHost<Nothing, Nothing> =
      object : RxWorkflowHost<Nothing, Nothing> by allMethodsThrowUnsupportedOperation(
          RxWorkflowHost::class.java, null
      ) as RxWorkflowHost<Nothing, Nothing> {}
  }
}
