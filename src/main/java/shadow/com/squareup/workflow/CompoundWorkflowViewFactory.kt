/*
 * Merges several factories into one. The key set is the union of their keys. Each query goes to
 * every factory, and more than one non-null answer throws IllegalStateException. The init block
 * calls requireUniqueKeys on the factories.
 */
package shadow.com.squareup.workflow

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import io.reactivex.Observable
import io.reactivex.Single
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.Screen.Key

/**
 * Compound [WorkflowViewFactory], combining the view building of several factories.
 */
open class CompoundWorkflowViewFactory(
  vararg private val viewFactories: WorkflowViewFactory
) : WorkflowViewFactory {

  init {
    viewFactories.requireUniqueKeys()
  }

  /**
   * Rebuilt on every access, so changes in a factory's keys show up here; toSet drops repeats.
   */
  override val keys: Set<Key<*, *>>
    get() = mutableListOf<Key<*, *>>().apply {
      viewFactories.forEach { factory -> addAll(factory.keys) }
    }.toSet()

  override fun getHintForKey(screenKey: Key<*, *>): ScreenHint? {
    // Every factory is asked; the loop does not stop at the first match.
    val matches = viewFactories.mapNotNull { factory -> factory.getHintForKey(screenKey) }
    checkAtMostOne(matches, screenKey)
    return matches.singleOrNull()
  }

  override fun buildView(
    screenKey: Key<*, *>,
    screens: Observable<Screen<*, *>>,
    container: ViewGroup,
    contextForNewView: Context
  ): View? {
    // Every matching factory builds its view before the count is checked, so when two match, both
    // views are built and then discarded by the exception.
    val matches = viewFactories.mapNotNull { factory ->
      factory.buildView(screenKey, screens, container, contextForNewView)
    }
    checkAtMostOne(matches, screenKey)
    // With zero matches this is null; with one it is that view.
    return matches.singleOrNull()
  }

  override fun buildDialog(
    screenKey: Key<*, *>,
    screens: Observable<Screen<*, *>>,
    contextForNewDialog: Context
  ): Single<out Dialog>? {
    val matches = viewFactories.mapNotNull { factory ->
      factory.buildDialog(screenKey, screens, contextForNewDialog)
    }
    checkAtMostOne(matches, screenKey)
    return matches.singleOrNull()
  }

  override fun toString(): String {
    return "${javaClass.simpleName}(${viewFactories.toList()})"
  }

  /**
   * Zero or one match passes; two or more fail.
   */
  private fun checkAtMostOne(matches: List<Any>, screenKey: Key<*, *>) {
    check(matches.size <= 1) {
      "Multiple view factories matched key $screenKey"
    }
  }
}
