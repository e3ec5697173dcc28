package com.squareup.container

import com.squareup.util.allMethodsThrowUnsupportedOperation
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.annotation.RestrictTo

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.util.disposeOnExit
import com.squareup.util.subscribeWith
import com.squareup.util.rx2.withLatestFrom

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.CoroutineDispatcher

import shadow.com.squareup.workflow.RenderingAndSnapshot
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.ScreenViewFactory
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.isPersistent
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.Workflow
import shadow.com.squareup.workflow.matches
import shadow.com.squareup.workflow.rx2.RxWorkflowHost
import shadow.com.squareup.workflow.rx2.runAsRx
import shadow.flow.History
import shadow.mortar.MortarScope
import shadow.mortar.Scoped
import shadow.timber.log.Timber

abstract class AbstractRenderingWorkflowRunner<I : Any, O : Any, R : Any>(
  private val serviceName: String,
  private val nextHistory: Observable<History>,
  private val mainDispatcher: CoroutineDispatcher
) : Any(), PosWorkflowRunner<O> {
  protected abstract val inputs: Observable<I>
  protected abstract val workflow: shadow.com.squareup.workflow.Workflow<I, O, R>
  protected abstract val viewFactory: ScreenViewFactory

  /**
   * Maps a [rendering][R] to the [Screen]s to show, keyed by the [ContainerLayering]
   * each of them should be shown in.
   */
  protected abstract fun renderingToLayering(rendering: R): Map<out ContainerLayering, Screen<*, *>>
  /**
   * Starts at NoWorkflowSentinel, so value is never null and "nothing running" is an identity
   * check against the sentinel rather than a null check.
   */
  private val workflows = BehaviorRelay.createDefault<RxWorkflowHost<O, R>>(NoWorkflowSentinel)
  /**
   * Published, so onResult runs once per result however many subscribers there are; nothing flows
   * until onEnterScope connects it.
   */
  private val _results =
    workflows.switchMap {
      // Compared by identity; any call on the sentinel throws, so its outputs must never be
      // touched.
      if (it === NoWorkflowSentinel) {
        Observable.empty()
      } else {
        it.outputs.toObservable()
      }
    }.doOnNext { result ->
      onResult(result)
    }
      .publish()
  private val showFlowScreens =
    workflows
      .switchMap { wf ->
        if (wf === NoWorkflowSentinel) {
          Observable.empty()
        } else {
          wf.renderingsAndSnapshots.map { rs ->
            renderingsToLayeredRenderings(rs)
          }
            .distinctUntilChanged { old, new -> matches(old.rendering, new.rendering) }
        }
      }
      .map { (rendering, snapshot) ->
        val keys =
          rendering.entries
            .map { (layer, screen) ->
              val screenHint = viewFactory.getHintForKey(
                screen.key
              ) ?: throw IllegalArgumentException(
                "Missing ScreenHint for ${screen.key.typeName}. Did you forget to include " +
                  "the screen in your view factory?"
              )
              // Reads scopeKey at emission time, so keys built before onEnterScope get a null
              // parent.
              createTreeKey(
                serviceName, scopeKey, screen, layer, snapshot, screenHint,
                isPersistent(rendering)
              )
            }
            .sortedWith(compareBy { -layeringUtils.zIndex(it) })
        Timber.d("showFlowScreens(%s): %s", serviceName, keys)
        keys
      }
      .switchMap {
        // switchMap with never() holds back an empty list, and the next non-empty list still
        // replaces it.
        if (it.isEmpty()) {
          // Don't forward an empty set of screens.
          Observable.never()
        } else {
          Observable.just(it)
        }
      }
  private var scopeKey: ContainerTreeKey? = null
  protected val isRunning
    get() = workflows.value !== NoWorkflowSentinel

  /**
   * Not supported; always emits an error.
   */
  val currentWorkflow: Observable<out Workflow<ScreenState<Map<out ContainerLayering, Screen<*, *>>>, *, O>>
    get() = Observable.error(UnsupportedOperationException("TODO(RF-1934)"))

  protected val results: Observable<out O>
    get() = _results

  protected fun ensureWorkflow() {
    if (!isRunning) {
      restartWorkflow()
    }
  }

  /**
   * Restart the workflow (legacy support).
   */
  protected fun restartWorkflow() {
    if (!isRunning) {
      Timber.d("starting (%s)", serviceName)
    } else {
      // Cancels the running host before the new one is published, so two hosts never run side by
      // side.
      dropSpentWorkflow()
      Timber.d("restarting (%s)", serviceName)
    }

    val host = startWorkflow()
    workflows.accept(host)
  }

  override fun onUpdateScreens(): Observable<List<WorkflowTreeKey>> = showFlowScreens

  final override fun onResult(): Observable<out O> = results

  @RestrictTo(RestrictTo.Scope.TESTS)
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
    // Views can be asked for after the workflow was dropped; this brings it back first, from the
    // key's snapshot when the key is persistent.
    maybeRestore(treeKey)
    try {

      return viewFactory.buildView(
        treeKey.screenKey, screensOfLayer(layeringUtils.treeKeyToLayering(treeKey)),
          container, contextForNewView
      )!!
    } catch (e: IllegalArgumentException) {
      Timber.d("OMFG $e")
      throw e
    }
  }

  @RestrictTo(RestrictTo.Scope.TESTS)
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

  private fun maybeRestore(key: WorkflowTreeKey) {
    if (!isRunning) {
      Timber.d("restoring (%s from %s)", serviceName, key)

      // A non-persistent key starts the workflow fresh instead of resuming its saved snapshot.
      val host = startWorkflow(if (key.isPersistent) key.snapshot else null)
      workflows.accept(host)
    }
  }

  final override fun registerServices(scopeBuilder: MortarScope.Builder) {
    Timber.d("registerServices (%s)", serviceName)
    // Register this runner as a service under its own name.
    scopeBuilder.withService(serviceName, this)
    // A separate service whose onEnterScope runs only once the scope built here is entered,
    // so that the scope is fully assembled with all its registered services by then.
    scopeBuilder.withService(
        "$serviceName-AWR-STARTER", object : Scoped {
            // Runs once the scope built here is entered, forwarding to this runner's overridable
            // onEnterScope.
            override fun onEnterScope(newScope: MortarScope) {
          this@AbstractRenderingWorkflowRunner.onEnterScope(newScope)
        }

        override fun onExitScope() {
          // Leaving the scope cancels the workflow; it can be restarted later from a key in the
          // history.
          abandonWorkflow("registered scope ended")
        }
      }
    )
  }

  @CallSuper
  protected open fun onEnterScope(newScope: MortarScope) {
    // Without a ContainerTreeKey the scopeKey keeps its previous value, possibly null.
    if (ContainerTreeKey.hasKey(newScope)) {
      scopeKey = ContainerTreeKey.get(newScope)
      Timber.d("entering scope %s (%s)", scopeKey, serviceName)
    } else {
      Timber.d("entering scope %s (%s), no ContainerTreeKey found", newScope.name, serviceName)
    }
    // Restore the workflow when one of our keys reaches the top of the history.
    subscribeWith(
        nextHistory
            .map { it.top<ContainerTreeKey>() }
            .ofType(WorkflowTreeKey::class.java)
            .filter { key ->
              key.runnerServiceName == serviceName
            }, newScope
    ) { key ->
      maybeRestore(key)
    }

    // Only this runner's keys in the history, matched by runnerServiceName.
    val treeKeysInFlow = nextHistory.map {
      it.framesFromBottom<ContainerTreeKey>()
        .asSequence()
        .filterIsInstance<WorkflowTreeKey>()
        .filter { key -> key.runnerServiceName == serviceName }
    }

    // Update the snapshots of our keys in the history when new renderings arrive.
    subscribeWith(withLatestFrom(workflowLayerings(), treeKeysInFlow), newScope) { (it, keys) ->
      val currentWorkflowKeys = it.rendering.values.map { it.key }.toSet()
      // Only keys whose screen is in the latest rendering are updated; others keep the snapshot
      // they had.
      keys.filter { currentWorkflowKeys.contains(it.screenKey) }
          .forEach { key ->
            Timber.d("updating snapshot of %s from %s", key, it.rendering)
            // A non-persistent rendering stores Snapshot.EMPTY, so restoring that key starts over.
            key._snapshot =
              if (isPersistent(it.rendering)) it.snapshot
              else Snapshot.EMPTY
          }
    }

    // Connecting here makes results flow and onResult fire even with no outside subscriber; the
    // connection ends with the scope.
    val disposable = _results.connect()
    disposeOnExit(disposable, newScope)
  }

  /**
   * Builds the tree key under which [screen] is shown.
   *
   * @param parent         The history's key bearing the view that owns
   * this one–if this view is contained in
   * a tab or other "big view," then this is the key for that host view.
   * Otherwise, it will be the flow's "root" key and produce a tree key
   * suitable for the root of the flow.
   * @param layer          Identifies which [ContainerLayering] this key
   * will be put on.
   * @param screen         The screen to display.
   * @param hint           Rendering hint for the screen; a hint with a section yields a
   * [WorkflowSectionKey].
   * @param serviceName    The service name of the [AbstractRenderingWorkflowRunner]
   * @return A new key, appropriate to show the specified screen
   * in the specified layer.
   */
  private fun createTreeKey(
    serviceName: String,
    parent: ContainerTreeKey?,
    screen: Screen<*, *>,
    layer: ContainerLayering,
    snapshot: Snapshot,
    hint: ScreenHint,
    isPersistent: Boolean
  ) = if (hint.section != null) {
    // A hint with a section always gives a WorkflowSectionKey whatever the layer; otherwise the
    // layer picks the key type.
    WorkflowSectionKey(serviceName, parent, screen.key, snapshot, hint, isPersistent)
  } else {
    layeringUtils.layeringToTreeKey(
        layer, serviceName, parent,
        screen.key, snapshot, hint, isPersistent
    )
  }

  open val layeringUtils = PosLayeringUtils()

  /**
   * Drops the running workflow, if any.
   */
  private fun abandonWorkflow(reason: String) {
    Timber.d("abandonWorkflow (%s): %s", serviceName, reason)
    if (workflows.value !== NoWorkflowSentinel) {
      Timber.d("abandoning (%s)", serviceName)
      dropSpentWorkflow()
    }
  }

  private fun onResult(result: O) {
    Timber.d("result (%s): %s", serviceName, result)
    // Hosts of this runner subtype are dropped after their first result, so the next view build or
    // matching history key starts a new one.
    if (this is AbstractV1PosWorkflowRunner<*>) {
      dropSpentWorkflow()
    }
  }

  private fun dropSpentWorkflow() {
    // Only reached while a workflow runs; it cancels the current host, then publishes the sentinel
    // so isRunning turns false and every stream built on workflows switches to empty.
    workflows.value!!.cancel()
    workflows.accept(NoWorkflowSentinel)
  }

  /**
   * Renderings and snapshots of the running workflow, if any.
   */
  protected fun workflowStates(): Observable<RenderingAndSnapshot<R>> {
    // Switches with each host change, so subscribers follow restarts and see nothing while none
    // runs.
    return workflows.switchMap { if (it === NoWorkflowSentinel) Observable.empty() else it.renderingsAndSnapshots }
  }

  private fun workflowLayerings(): Observable<RenderingAndSnapshot<Map<out ContainerLayering, Screen<*, *>>>> {
    return workflowStates()
      .map { renderingsToLayeredRenderings(it) }
  }

  /**
   * All screens that should be shown in the specified [layer]
   */
  private fun screensOfLayer(layer: ContainerLayering): Observable<Screen<*, *>> {
    // Emissions lacking the layer are skipped rather than sent as null.
    return workflowLayerings()
      .filter { wr ->
        wr.rendering.containsKey(layer)
      }
      .map { wr -> wr.rendering[layer]!! }
  }

  /**
   * Runs the [workflow] and returns its host.
   */
  private fun startWorkflow(initialSnapshot: Snapshot? = null): RxWorkflowHost<O, R> {
    // LATEST keeps only the newest input when the workflow falls behind. A null snapshot starts
    // fresh.
    val wf = runAsRx(inputs.toFlowable(BackpressureStrategy.LATEST), workflow, initialSnapshot, mainDispatcher)
    // Hosts of this runner subtype get dedupForLegacyWorkflows applied; the plain host is returned
    // otherwise.
    return if (this is AbstractV1PosWorkflowRunner<*>) wf.dedupForLegacyWorkflows() else wf
  }

  /**
   * Converts a [RenderingAndSnapshot] of [R] to one of layered screens,
   * using the mapping given by [renderingToLayering].
   */
  private fun renderingsToLayeredRenderings(
    snapshot: RenderingAndSnapshot<out R>
  ): RenderingAndSnapshot<Map<out ContainerLayering, Screen<*, *>>> {
    return RenderingAndSnapshot(renderingToLayering(snapshot.rendering), snapshot.snapshot)
  }

  companion object {
    // Stands for "no workflow running"; every call on it throws.
    @Suppress("UNCHECKED_CAST")
    val NoWorkflowSentinel: RxWorkflowHost<Nothing, Nothing> =
      object : RxWorkflowHost<Nothing, Nothing> by allMethodsThrowUnsupportedOperation(
        RxWorkflowHost::class.java, null
      ) as RxWorkflowHost<Nothing, Nothing> {}
  }
}
