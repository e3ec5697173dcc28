package com.squareup.container

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import com.squareup.container.layer.CardOverSheetScreen
import com.squareup.container.layer.CardScreen
import com.squareup.container.layer.FullSheet
import com.squareup.container.layer.Master
import com.squareup.util.isAnnotated
import io.reactivex.disposables.Disposable
import shadow.com.squareup.workflow.ui.HandlesBack
import shadow.flow.Direction
import shadow.flow.Dispatcher
import shadow.flow.Flow
import shadow.flow.FlowStarter
import shadow.flow.History
import shadow.flow.Traversal
import shadow.flow.TraversalCallback
import shadow.flow.path.Path
import shadow.flow.path.PathContext
import shadow.mortar.MortarScope
import shadow.mortar.Presenter
import shadow.timber.log.Timber

/**
 * The layered container's dispatcher: owns the [Flow] of a [ContainerView], runs each traversal
 * through the redirect pipeline, then the dispatch pipeline, and shows the top key of each
 * [PosLayering] layer in that layer's view group (dialogs as dialogs).
 *
 * [onBackPressedAtRoot] runs on the activity when back is pressed and nothing can go back.
 */
abstract class ContainerPresenter<V : ContainerView>(
  private val onBackPressedAtRoot: (Activity) -> Unit = FinishAfterTransition
) : Presenter<V>() {

  private var flow: Flow? = null
  private var containerScope: MortarScope? = null
  private var redirectPipeline: List<RedirectStep>? = null

  /** The origin of a traversal that a redirect replaced, kept for the redirected one. */
  private var redirectedOrigin: History? = null

  // Each screen's context answers Path.get with its own key (as the activity's root context does).
  private val contextFactory = Path.contextFactory(ContainerTreeKeyContextFactory.forContainerPresenter(
      ContainerTreeKeyContextFactory.FlowProvider { flow }))
  private val pathContainers = mutableMapOf<PosLayering, SquarePathContainer>()
  private var dialogKey: ContainerTreeKey? = null
  private var dialog: Dialog? = null
  private var dialogSubscription: Disposable? = null
  private var pendingDialogContext: Context? = null

  private val dispatcher = Dispatcher { traversal, callback -> dispatch(traversal, callback) }

  open fun getFlow(): Flow? = flow

  /** The history shown when there is none to restore. */
  protected abstract fun getDefaultHistory(): History

  /** The detail screen shown beside a master screen annotated with [annotation]. */
  protected abstract fun initialDetailScreenForAnnotation(annotation: Master): Path

  protected open fun getAdditionalContainerLayerSetup(): AdditionalContainerLayerSetup =
    AdditionalContainerLayerSetup.None

  override fun onEnterScope(scope: MortarScope) {
    containerScope = scope
  }

  override fun onLoad(savedInstanceState: Bundle?) {
    val flow = flow ?: FlowStarter.create(restoreHistory(savedInstanceState) ?: getDefaultHistory())
        .also { flow = it }
    flow.setDispatcher(dispatcher)
  }

  override fun onSave(outState: Bundle) {
    val frames = flow?.history?.framesFromBottom<Any>() ?: return
    // Only persistent parcelable keys are kept; a restore without them starts at the default.
    val kept = frames.filter { it is Parcelable && (it !is MaybePersistent || it.isPersistent) }
    outState.putParcelableArrayList(HISTORY_KEY, ArrayList(kept.map { it as Parcelable }))
  }

  override fun dropView(view: V) {
    if (view === getView()) {
      flow?.removeDispatcher(dispatcher)
      dismissDialog()
      redirectPipeline = null
    }
    super.dropView(view)
  }

  /** Ends the container's work when its activity finishes: the flow goes with it. */
  open fun onActivityFinish() {
    flow?.removeDispatcher(dispatcher)
    dismissDialog()
    flow = null
  }

  /** Back goes first to the top screen's view, then to the flow, then to [onBackPressedAtRoot]. */
  open fun onBackPressed() {
    val view = getView() ?: return
    val topLayout = topLayoutOf(view, flow?.history ?: return)
    val topChild = topLayout?.getChildAt(topLayout.childCount - 1)
    if (topChild != null && HandlesBack.Helper.onBackPressed(topChild)) return
    if (flow?.goBack() == true) return
    activityOf(view.context)?.let(onBackPressedAtRoot)
  }

  /** The redirect steps, in order; the first that redirects restarts the pipeline. */
  protected open fun buildRedirectPipeline(): List<RedirectStep> =
    RedirectPipelineFactory(
        ::layerIndex,
        getView()?.masterLayout != null,
        ::initialDetailScreenForAnnotation,
        getAdditionalContainerLayerSetup()
    ).buildPipeline(checkNotNull(containerScope) { "Not in scope" })

  /** Adds the dispatch steps; the layers are updated after the last one. */
  protected open fun buildDispatchPipeline(pipeline: MutableList<DispatchStep>) {
    pipeline.add(DispatchStep { _, _ ->
      if (getView() == null) DispatchStep.Result.stop("no view") else DispatchStep.Result.go()
    })
  }

  /** The top key of each layer that [next] shows, from the bottom layer up. */
  protected fun topScreensByLayer(
    top: History,
    next: History
  ): Collection<ContainerTreeKey> {
    // Until the traversal to next completes, what is visible is still the completed history.
    val shown = if (top == next || next.size() == 0) top else next
    return topKeysByLayer(shown).values
  }

  private fun dispatch(
    traversal: Traversal,
    callback: TraversalCallback
  ) {
    // The first traversal comes from nowhere: it is taken as one from its destination.
    val origin = redirectedOrigin ?: traversal.origin ?: traversal.destination
    redirectedOrigin = null
    val current = Traversal(origin, traversal.destination, traversal.direction)

    val pipeline = redirectPipeline ?: buildRedirectPipeline().also { redirectPipeline = it }
    for (step in pipeline) {
      val result = step.maybeRedirect(current) ?: continue
      val command = result.command
      if (command.history == current.destination && command.direction == current.direction) continue
      Timber.d("Redirect: %s", result.logString)
      // The flow goes to the new history next; this traversal shows nothing.
      redirectedOrigin = origin
      flow!!.setHistory(command.history, command.direction)
      callback.onTraversalCompleted()
      return
    }

    val steps = mutableListOf<DispatchStep>().also { buildDispatchPipeline(it) }
    var next = callback
    for (step in steps) {
      val result = step.dispatch(current, next)
      if (result.stop) {
        Timber.d("Dispatch stopped: %s", result.logString)
        next.onTraversalCompleted()
        return
      }
      result.wrappedCallback?.let { next = it }
    }
    showLayers(current, next)
  }

  private fun showLayers(
    traversal: Traversal,
    callback: TraversalCallback
  ) {
    val view = getView()!!
    val tops = topKeysByLayer(traversal.destination)
    showDialog(view, tops[PosLayering.DIALOG])
    val viewLayers = listOf(
        PosLayering.MASTER, PosLayering.BODY, PosLayering.SHEET, PosLayering.CARD,
        PosLayering.CARD_OVER_SHEET
    )
    var pending = viewLayers.size
    val done = TraversalCallback { if (--pending == 0) callback.onTraversalCompleted() }
    for (layer in viewLayers) {
      val layout = layoutOf(view, layer)
      val key = tops[layer]
      if (layout == null) {
        done.onTraversalCompleted()
        continue
      }
      if (key == null) {
        setLayerVisible(view, layer, false, traversal.direction) {
          clear(layout, shownContexts(view, layout))
          done.onTraversalCompleted()
        }
        continue
      }
      val container = pathContainers.getOrPut(layer) { SquarePathContainer(contextFactory) }
      container.executeTraversalIn(
          layout, Traversal(traversal.origin, History.single(key), traversal.direction),
          TraversalCallback { setLayerVisible(view, layer, true, traversal.direction, done) },
          *shownContexts(view, layout)
      )
    }
  }

  private fun setLayerVisible(
    view: V,
    layer: PosLayering,
    visible: Boolean,
    direction: Direction,
    callback: TraversalCallback
  ) {
    val transition = direction != Direction.REPLACE
    when (layer) {
      PosLayering.CARD -> view.setCardVisible(visible, transition, callback)
      PosLayering.SHEET -> view.setFullSheetVisible(visible, transition, callback)
      PosLayering.CARD_OVER_SHEET -> view.setCardOverSheetVisible(visible, transition, callback)
      else -> callback.onTraversalCompleted()
    }
  }

  private fun clear(
    layout: ViewGroup,
    alsoPreserve: Array<PathContext>
  ) {
    if (layout.childCount == 0) return
    val oldContext = PathContext.get(layout.getChildAt(0).context)
    layout.removeAllViews()
    oldContext.destroyNotIn(contextFactory, PathContext.get(layout.context), *alsoPreserve)
  }

  /** The contexts the other layers show; the scopes they share with [layout]'s screen stay. */
  private fun shownContexts(
    view: V,
    layout: ViewGroup
  ): Array<PathContext> = PosLayering.values()
      .mapNotNull { layoutOf(view, it) }
      .filter { it !== layout && it.childCount > 0 }
      .map { PathContext.get(it.getChildAt(0).context) }
      .toTypedArray()

  private fun showDialog(
    view: V,
    key: ContainerTreeKey?
  ) {
    if (key == dialogKey) return
    dismissDialog()
    dialogKey = key ?: return
    val context = contextFactory.setUpContext(key, view.context)
    pendingDialogContext = context
    dialogSubscription = getViewFactory(context).dialogForKey(key, context)
        .subscribe({ shown ->
          pendingDialogContext = null
          dialog = shown
          shown.setOnDismissListener { contextFactory.tearDownContext(context) }
          shown.show()
        }, {
          Timber.w(it, "No dialog for %s", key)
          pendingDialogContext = null
          contextFactory.tearDownContext(context)
        })
  }

  private fun dismissDialog() {
    dialogSubscription?.dispose()
    dialogSubscription = null
    pendingDialogContext?.let { contextFactory.tearDownContext(it) }
    pendingDialogContext = null
    dialog?.dismiss()
    dialog = null
    dialogKey = null
  }

  private fun layoutOf(
    view: V,
    layer: PosLayering
  ): ViewGroup? = when (layer) {
    PosLayering.MASTER -> view.masterLayout
    PosLayering.BODY -> view.contentLayout
    PosLayering.CARD -> view.cardLayout
    PosLayering.SHEET -> view.fullSheetLayout
    PosLayering.CARD_OVER_SHEET -> view.cardOverSheetLayout
    PosLayering.DIALOG -> null
  }

  private fun topLayoutOf(
    view: V,
    history: History
  ): ViewGroup? = topKeysByLayer(history).keys
      .lastOrNull { it != PosLayering.DIALOG }
      ?.let { layoutOf(view, it) }

  private fun topKeysByLayer(history: History): Map<PosLayering, ContainerTreeKey> {
    val tops = sortedMapOf<PosLayering, ContainerTreeKey>()
    for (key in history.framesFromTop<Any>()) {
      if (key !is ContainerTreeKey) continue
      val layer = layerOf(key)
      if (layer !in tops) tops[layer] = key
    }
    return tops
  }

  companion object {
    private const val HISTORY_KEY = "container-history"

    /** The layer that shows [key], by the annotation on its class. */
    @JvmStatic fun layerOf(key: Any): PosLayering = when {
      ContainerTreeKey.isDialogScreen(key) -> PosLayering.DIALOG
      key.isAnnotated(CardOverSheetScreen::class.java) -> PosLayering.CARD_OVER_SHEET
      key.isAnnotated(CardScreen::class.java) -> PosLayering.CARD
      key.isAnnotated(FullSheet::class.java) -> PosLayering.SHEET
      key.isAnnotated(Master::class.java) -> PosLayering.MASTER
      else -> PosLayering.BODY
    }

    @JvmStatic fun layerIndex(key: ContainerTreeKey): Int = layerOf(key).ordinal

    private fun restoreHistory(savedInstanceState: Bundle?): History? {
      val frames = savedInstanceState?.getParcelableArrayList<Parcelable>(HISTORY_KEY)
      if (frames.isNullOrEmpty()) return null
      return History.emptyBuilder().pushAll(frames).build()
    }

    private fun activityOf(context: Context): Activity? {
      var current: Context? = context
      while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
      }
      return null
    }
  }
}
