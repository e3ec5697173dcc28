/*
 * Maps each registered Binding's Screen.Key to a way of producing UI for it: a view built by a
 * lambda, a layout inflated and bound to a Coordinator, or a dialog delivered as a Single.
 * Construction rejects duplicate keys, and after that every lookup takes the first binding whose
 * key matches the requested key through castOrNull. buildView and buildDialog narrow the shared
 * screens Observable to the matched key before handing it to that binding's lambda. Each throws if
 * the matched binding is of the other kind, view versus dialog.
 */
package shadow.com.squareup.workflow

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.squareup.util.getHumanClassName
import io.reactivex.Observable
import io.reactivex.Single
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.coordinators.CoordinatorProvider
import shadow.com.squareup.coordinators.Coordinators
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.ofKeyType
import shadow.timber.log.Timber

/**
 * Helper base class for [ScreenViewFactory] implementations.
 *
 * Simply register your [Binding]s and view builders will fall into place.
 */
abstract class AbstractViewFactory protected constructor(vararg
  _bindings: Binding<*, *>) : ScreenViewFactory {

  private val bindings: List<Binding<*, *>> = _bindings.asList()

  init {
    // Keys are compared through Set.add: for bindings keyed [A, B, A], seen ends as {A, B} and
    // duplicates as {A}, so construction fails with IllegalArgumentException naming A.
    val seen = mutableSetOf<Screen.Key<*, *>>()
    val duplicates = mutableSetOf<Screen.Key<*, *>>()

    bindings.map { it.key }
        .forEach { key -> if (!seen.add(key)) duplicates.add(key) }

    require(duplicates.isEmpty()) {
      "Expected all binding keys to be unique, but found duplicates: ${duplicates.joinToString()}"
    }
  }

  /**
   * Computed once at construction from the already validated bindings, and final so subclasses
   * cannot override it.
   */
  final override val keys = bindings.map { it.key }.toSet()

  /**
   * A `<D, E>` pair that can create a view or dialog for instances of some [Screen]. Create them
   * with [bindViewBuilder], [bindLayout] or [bindDialog].
   */
  abstract class Binding<D : Any, E : Any> protected constructor(val key: Screen.Key<D, E>) {
    // This is what getHintForKey returns for this binding's key.
    abstract val hint: ScreenHint

    override fun toString() = "${this::class.simpleName}($hint, $key)"
  }

  class ViewBuilderBinding<D : Any, E : Any>(
    key: Screen.Key<D, E>,
    override val hint: ScreenHint,
    private val builderForScreens: (Observable<Screen<D, E>>, Context, ViewGroup) -> View
  ) : Binding<D, E>(key) {
    /**
     * The incoming screens stream carries every key; ofKeyType narrows it to this binding's key,
     * so the builder lambda receives typed Screen<D, E> values.
     */
    internal fun build(
      contextForNewView: Context,
      container: ViewGroup,
      screenKey: Screen.Key<*, *>,
      screens: Observable<Screen<*, *>>
    ): View {
      Timber.d("build: %s", toString())
      val relevantScreens = screens.ofKeyType(key.cast(screenKey))
      return builderForScreens(relevantScreens, contextForNewView, container)
    }
  }

  class LayoutAndCoordinatorBinding<D : Any, E : Any>(
    key: Screen.Key<D, E>,
    private @LayoutRes val layoutId: Int,
    override val hint: ScreenHint,
    private val inflater: InflaterDelegate,
    private val coordinatorForScreens: (Observable<Screen<D, E>>) -> Coordinator
  ) : Binding<D, E>(key) {

    internal fun inflate(
      contextForNewView: Context, container: ViewGroup, screenKey: Screen.Key<*, *>,
      screens: Observable<Screen<*, *>>
    ): View {
      Timber.d("inflate: %s", toString())
      // Inflation goes through the InflaterDelegate, which bindLayout defaults to
      // InflaterDelegate.Real and which a caller can replace.
      val view = inflater.inflate(contextForNewView, container, layoutId)
      view.setKey(screenKey)

      // The Coordinator is not created here: Coordinators invokes the provider for this view, and
      // only then are screens filtered to this key and the Coordinator built.
      Coordinators.bind(
          view,
          CoordinatorProvider {
            coordinatorForScreens.invoke(screens.ofKeyType(key.cast(screenKey)))
          })

      return view
    }
  }

  class DialogBinding<D : Any, E : Any>(
    key: Screen.Key<D, E>,
    private val dialogFactoryForScreens: (Observable<Screen<D, E>>) -> DialogFactory
  ) : Binding<D, E>(key) {
    /**
     * Fixed for every DialogBinding, so getHintForKey reports the dialog hint for any key
     * registered through bindDialog.
     */
    override val hint: ScreenHint get() = ScreenHint.forDialog()

    internal fun promiseDialog(
      contextForNewDialog: Context,
      screenKey: Screen.Key<*, *>,
      screens: Observable<out Screen<*, *>>
    ): Single<out Dialog> {
      Timber.d("promiseDialog: %s", toString())
      val relevantScreens = screens.ofKeyType(key.cast(screenKey))
      // A new DialogFactory is made on each call, and the Single returned is whatever its create
      // produces for contextForNewDialog.
      return dialogFactoryForScreens(relevantScreens).create(contextForNewDialog)
    }
  }

  companion object {
    /**
     * Returns a [Binding] that will use [viewBuilder] to create views for screens with [key],
     * in an environment that shares this [hint].
     */
    fun <D : Any, E : Any> bindViewBuilder(
      key: Screen.Key<D, E>,
      hint: ScreenHint = ScreenHint(),
      viewBuilder: (Observable<Screen<D, E>>, Context, ViewGroup) -> View
    ): Binding<D, E> = ViewBuilderBinding(key, hint, viewBuilder)

    /**
     * Returns a [Binding] that will use [layoutId] to inflate views for screens with [key],
     * in an environment that shares this [hint].
     */
    fun <D : Any, E : Any> bindLayout(
      key: Screen.Key<D, E>,
      @LayoutRes layoutId: Int,
      hint: ScreenHint = ScreenHint(),
      inflater: InflaterDelegate = InflaterDelegate.Real,
      coordinatorForScreens: (Observable<Screen<D, E>>) -> Coordinator
    ): Binding<D, E> = LayoutAndCoordinatorBinding<D, E>(
        key, layoutId, hint, inflater, coordinatorForScreens
    )

    /** Returns a [Binding] that will use [dialogForScreen] to create [android.app.Dialog]s. */
    fun <D : Any, E : Any> bindDialog(
      key: Screen.Key<D, E>,
      dialogForScreen: (Observable<Screen<D, E>>) -> DialogFactory
    ): Binding<D, E> = DialogBinding(key, dialogForScreen)
  }

  /**
   * Gives the hint of the first matching binding of any kind, and null when no binding matches.
   */
  override fun getHintForKey(screenKey: Screen.Key<*, *>): ScreenHint? =
    bindings.find { it.key.castOrNull(screenKey) != null }?.hint

  override fun buildView(
    screenKey: Screen.Key<*, *>,
    screens: Observable<Screen<*, *>>,
    container: ViewGroup,
    contextForNewView: Context
  ): View? {
    val layoutBinding = getLayoutBinding(screenKey)

    // A matched layout binding takes precedence, otherwise a matched view-builder binding builds.
    // Both lookups find the same first matching binding, so at most one is non-null, and an
    // unbound key yields null rather than an error.
    return when {
      layoutBinding != null ->
        layoutBinding.inflate(contextForNewView, container, screenKey, screens)
          ?: getBuilderBinding(screenKey)?.build(contextForNewView, container, screenKey, screens)
      else ->
        getBuilderBinding(screenKey)?.build(contextForNewView, container, screenKey, screens)
    }
  }

  /**
   * Returns null for an unbound key, but getDialogBinding throws IllegalStateException when the
   * key is bound to a view or layout binding.
   */
  override fun buildDialog(
    screenKey: Screen.Key<*, *>,
    screens: Observable<Screen<*, *>>,
    contextForNewDialog: Context
  ): Single<out Dialog>? =
    getDialogBinding(screenKey)?.promiseDialog(contextForNewDialog, screenKey, screens)

  override fun toString() = "${this::class.simpleName}($bindings)"

  private fun getBuilderBinding(screenKey: Screen.Key<*, *>): ViewBuilderBinding<Any, Any>? {
    // The dialog check runs before the safe cast, so a key bound by bindDialog throws instead of
    // returning null, while a layout binding just casts to null here.
    return bindings.find { it.key.castOrNull(screenKey) != null }
        ?.also { assertNotDialogBinding(it, screenKey) }
        ?.let { it as? ViewBuilderBinding<Any, Any> }
  }

  private fun getLayoutBinding(
    screenKey: Screen.Key<*, *>
  ): LayoutAndCoordinatorBinding<Any, Any>? {
    return bindings.find { it.key.castOrNull(screenKey) != null }
        ?.also { assertNotDialogBinding(it, screenKey) }
        ?.let { it as? LayoutAndCoordinatorBinding<Any, Any> }
  }

  private fun getDialogBinding(
    screenKey: Screen.Key<*, *>
  ): DialogBinding<Any, Any>? {
    // Mirror of assertNotDialogBinding: any matched binding that is not a DialogBinding fails the
    // check, so the unchecked cast below is reached only for dialog bindings.
    return bindings.find { it.key.castOrNull(screenKey) != null }
        ?.also {
          check(it is DialogBinding<*, *>) {
            "Expected $screenKey to have a ${DialogBinding::class.simpleName}, found " +
                getHumanClassName(it)
          }
        }
        ?.let { it as DialogBinding<Any, Any> }
  }

  private fun assertNotDialogBinding(
    it: Binding<*, *>,
    screenKey: Screen.Key<*, *>
  ) {
    check(it !is DialogBinding<*, *>) {
      "Expected $screenKey to have a ${LayoutAndCoordinatorBinding::class.simpleName} or " +
          "${ViewBuilderBinding::class.simpleName}, found " +
          getHumanClassName(it)
    }
  }
}
