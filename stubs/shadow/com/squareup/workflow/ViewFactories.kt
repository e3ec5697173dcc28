// Stand-in for helpers of the UI framework's view factories (vendor addition to the workflow library, which
// no registry serves): the screen key a built view is tagged with, the unique-key check of composite
// factories, and the coordinator that drives a LayoutRunner.
package shadow.com.squareup.workflow

import android.view.View
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.WeakHashMap
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.ui.ContainerHints
import shadow.com.squareup.workflow.ui.LayoutRunner

private val viewKeys = WeakHashMap<View, Screen.Key<*, *>>()

/** Tags this view with the key of the screen it was built for. */
fun View.setKey(key: Screen.Key<*, *>) {
  viewKeys[this] = key
}

/** The key this view was built for, or null. */
fun View.getKey(): Screen.Key<*, *>? = viewKeys[this]

/** Fails when two of [factories] know the same key, naming each such key. */
fun requireUniqueKeys(factories: Array<out ScreenViewFactory>) =
  requireUniqueKeys(factories.map { it.keys })

@JvmName("requireUniqueWorkflowKeys")
fun Array<out WorkflowViewFactory>.requireUniqueKeys() = requireUniqueKeys(map { it.keys })

private fun requireUniqueKeys(keySets: List<Set<Screen.Key<*, *>>>) {
  val seen = mutableSetOf<Screen.Key<*, *>>()
  val duplicates = linkedSetOf<Screen.Key<*, *>>()
  keySets.flatten().forEach { if (!seen.add(it)) duplicates += it }
  require(duplicates.isEmpty()) { "Expected all view factory keys to be unique, found duplicates: $duplicates" }
}

/** Makes the runner for the view on attach and shows it each screen's data until detach. */
class LayoutRunnerCoordinator<RenderingT : Any>(
  private val screens: Observable<out Screen<*, *>>,
  private val runnerConstructor: (View) -> LayoutRunner<RenderingT>
) : Coordinator() {
  private var subscription: Disposable? = null

  override fun attach(view: View) {
    val runner = runnerConstructor(view)
    @Suppress("UNCHECKED_CAST")
    subscription = screens.subscribe { runner.showRendering(it.data as RenderingT, ContainerHints()) }
  }

  override fun detach(view: View) {
    subscription?.dispose()
    subscription = null
  }
}
