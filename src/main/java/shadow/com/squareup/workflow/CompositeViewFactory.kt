/*
 * Combines several ScreenViewFactory instances by asking every child on each request and keeping
 * the non-null answers. One answer is returned as is, none gives null, and two or more raise
 * IllegalStateException. Keys are the union of the children's keys, recomputed on each read.
 */
package shadow.com.squareup.workflow

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import io.reactivex.Observable
import io.reactivex.Single
import shadow.com.squareup.workflow.legacy.Screen

open class CompositeViewFactory(private vararg
  val viewFactories: ScreenViewFactory) : ScreenViewFactory {

  init {
    requireUniqueKeys(viewFactories)
  }

  override val keys: Set<Screen.Key<*, *>>
    get() = viewFactories.flatMap { it.keys }.toSet()

  override fun getHintForKey(screenKey: Screen.Key<*, *>): ScreenHint? =
    viewFactories.mapNotNull { it.getHintForKey(screenKey) }
        .checkAtMostOne(screenKey)
        .singleOrNull()

  /**
   * Every child is asked to build, so when two children return views for the same key, both views
   * are built before checkAtMostOne throws.
   */
  override fun buildView(
    screenKey: Screen.Key<*, *>,
    screens: Observable<Screen<*, *>>,
    container: ViewGroup,
    contextForNewView: Context
  ) = viewFactories.mapNotNull { it.buildView(screenKey, screens, container, contextForNewView) }
      .checkAtMostOne(screenKey)
      .singleOrNull()

  override fun buildDialog(
    screenKey: Screen.Key<*, *>,
    screens: Observable<Screen<*, *>>,
    contextForNewDialog: Context
  ): Single<out Dialog>? =
    viewFactories.mapNotNull { it.buildDialog(screenKey, screens, contextForNewDialog) }
        .checkAtMostOne(screenKey)
        .singleOrNull()

  override fun toString() = "${this::class.simpleName}(${viewFactories.toList()})"

  /**
   * Returns the list unchanged when it holds zero or one element, so singleOrNull then yields null
   * or that element.
   */
  private fun <T> List<T>.checkAtMostOne(screenKey: Screen.Key<*, *>): List<T> {
    if (size > 1) {
      error("Multiple view factories matched key $screenKey")
    }
    return this
  }
}
