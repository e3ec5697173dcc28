/*
 * Turns screen keys into views or dialogs through a fixed list of bindings that subclasses pass to
 * the constructor. The constructor rejects duplicate keys. Each lookup takes the first binding
 * whose key accepts the screen key through castOrNull. buildView tries a layout binding first and
 * then a view-builder binding. buildDialog accepts only a dialog binding, and a binding of the
 * wrong kind for the call throws IllegalStateException. The companion functions create the binding
 * objects.
 */
package shadow.com.squareup.workflow

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.squareup.util.getHumanClassName
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.reflect.KClass
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.coordinators.CoordinatorProvider
import shadow.com.squareup.coordinators.Coordinators
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.Screen.Key
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey
import shadow.com.squareup.workflow.legacy.ofKeyType
import shadow.com.squareup.workflow.ui.LayoutRunner
import shadow.timber.log.Timber

abstract class AbstractWorkflowViewFactory protected constructor(
  vararg _bindings: Binding<*, *>
) : WorkflowViewFactory {

  /**
   * The key decides which screen keys the binding serves, and hint is what getHintForKey reports
   * for them.
   */
  interface Binding<D : Any, E : Any> {
    val key: Key<D, E>
    val hint: ScreenHint
  }

  interface LayoutBinding<D : Any, E : Any>
    : Binding<D, E> {
    fun inflate(
      contextForNewView: Context,
      container: ViewGroup,
      screenKey: Key<*, *>,
      screens: Observable<Screen<*, *>>
    ): View?
  }

  interface DialogBinding<D : Any, E : Any>
    : Binding<D, E> {
    fun promiseDialog(
      contextForNewDialog: Context,
      screenKey: Key<*, *>,
      screens: Observable<out Screen<*, *>>
    ): Single<out Dialog>?
  }

  class ViewBuilderBinding<D : Any, E : Any>(
    override val key: Key<D, E>,
    override val hint: ScreenHint,
    private val builderForScreens: (Observable<Screen<D, E>>, Context, ViewGroup) -> View
  ) : Binding<D, E> {
    /**
     * The screen stream is narrowed to this binding's typed key by casting screenKey with key, so
     * the builder gets an Observable<Screen<D, E>>.
     */
    internal fun build(
      contextForNewView: Context,
      container: ViewGroup,
      screenKey: Key<*, *>,
      screens: Observable<Screen<*, *>>
    ): View {
      Timber.d("build: %s", toString())
      return builderForScreens(
          screens.ofKeyType(key.cast(screenKey)), contextForNewView, container)
    }
  }

  class RealLayoutBinding<D : Any, E : Any>(
    override val key: Key<D, E>,
    private val layoutId: Int,
    override val hint: ScreenHint,
    private val inflater: InflaterDelegate,
    private val coordinatorForScreens: (Observable<Screen<D, E>>) -> Coordinator
  ) : LayoutBinding<D, E> {
    override fun inflate(
      contextForNewView: Context,
      container: ViewGroup,
      screenKey: Key<*, *>,
      screens: Observable<Screen<*, *>>
    ): View {
      Timber.d("inflate: %s", toString())
      val view = inflater.inflate(contextForNewView, container, layoutId)

      // Tags the inflated view with the screen key before a coordinator is attached to it.
      view.setKey(screenKey)
      // The provider lambda lets Coordinators decide when to create the coordinator; that
      // coordinator sees only screens matching this binding's key.
      Coordinators.bind(view, CoordinatorProvider {
        coordinatorForScreens(screens.ofKeyType(key.cast(screenKey)))
      })

      return view
    }
  }

  class RealDialogBinding<D : Any, E : Any>(
    override val key: Key<D, E>,
    private val dialogFactoryForScreens: (Observable<Screen<D, E>>) -> DialogFactory
  ) : DialogBinding<D, E> {
    /**
     * A getter, so every dialog binding reports the dialog hint and no caller can set another.
     */
    override val hint: ScreenHint
      get() = ScreenHint.forDialog()

    override fun promiseDialog(
      contextForNewDialog: Context,
      screenKey: Key<*, *>,
      screens: Observable<out Screen<*, *>>
    ): Single<out Dialog>? {
      Timber.d("promiseDialog: %s", toString())
      return dialogFactoryForScreens(screens.ofKeyType(key.cast(screenKey))).create(
          contextForNewDialog)
    }
  }

  /**
   * Order matters: when several keys accept the same screen key, the earliest binding wins.
   */
  private val bindings: List<Binding<*, *>> = _bindings.asList()

  init {
    // For keys A, B, A, A, uniques ends as {A, B} and duplicates as {A}, so a repeated key appears
    // once in the error, in first-seen order.
    bindings.map { it.key }.let { keys ->
      val uniques = LinkedHashSet<Key<*, *>>()
      val duplicates = LinkedHashSet<Key<*, *>>()

      for (key in keys) {
        if (!uniques.add(key)) duplicates.add(key)
      }

      // require throws IllegalArgumentException, so the subclass cannot be constructed with a
      // duplicate key.
      require(duplicates.isEmpty()) {
        "Expected all binding keys to be unique, but found duplicates: ${duplicates.joinToString()}"
      }
    }
  }

  /**
   * Computed once at construction; the binding list never changes afterwards.
   */
  final override val keys = bindings.map { it.key }.toSet()

  override fun getHintForKey(screenKey: Key<*, *>): ScreenHint? {
    // No exception for dialog bindings here: every binding kind has a hint.
    return bindings.firstOrNull { it.key.castOrNull(screenKey) != null }?.hint
  }

  override fun buildView(
    screenKey: Key<*, *>,
    screens: Observable<Screen<*, *>>,
    container: ViewGroup,
    contextForNewView: Context
  ): View? {
    // A matching dialog binding throws from getLayoutBinding. If the match is a layout binding
    // whose inflate returns null, the elvis falls through, and getBuilderBinding finds the same
    // binding and returns null. A binding of some other custom kind also gives null.
    return getLayoutBinding(screenKey)?.let { binding ->
      binding.inflate(contextForNewView, container, screenKey, screens)
    } ?: getBuilderBinding(screenKey)?.let { binding ->
      binding.build(contextForNewView, container, screenKey, screens)
    }
  }

  override fun buildDialog(
    screenKey: Key<*, *>,
    screens: Observable<Screen<*, *>>,
    contextForNewDialog: Context
  ): Single<out Dialog>? {
    // Null only when no binding matches; a match that is not a dialog binding throws instead of
    // returning null.
    return getDialogBinding(screenKey)?.promiseDialog(
        contextForNewDialog, screenKey, screens)
  }

  override fun toString(): String {
    return "${javaClass.simpleName}($bindings)"
  }

  /**
   * @throws IllegalStateException if the matching binding is a [DialogBinding].
   * @return A [LayoutBinding] that can build a [View] for [screenKey], or null if there is none.
   */
  private fun getLayoutBinding(
    screenKey: Key<*, *>
  ): LayoutBinding<*, *>? {
    // Each getter repeats the search, so getLayoutBinding and getBuilderBinding always resolve to
    // the same binding for one key.
    val binding = bindings.matchingKey(screenKey) ?: return null

    assertNotDialogBinding(binding, screenKey)

    // Null when the match is a ViewBuilderBinding, which lets buildView try the builder path next.
    return binding as? LayoutBinding<*, *>
  }

  /**
   * @throws IllegalStateException if the matching binding is a [DialogBinding].
   * @return A [ViewBuilderBinding] that can build a [View] for [screenKey], or null if there is none.
   */
  private fun getBuilderBinding(
    screenKey: Key<*, *>
  ): ViewBuilderBinding<*, *>? {
    val binding = bindings.matchingKey(screenKey) ?: return null

    assertNotDialogBinding(binding, screenKey)

    return binding as? ViewBuilderBinding<*, *>
  }

  /**
   * @throws IllegalStateException if the matching binding is not a [DialogBinding].
   * @return A [DialogBinding] that can build a [Dialog] for [screenKey], or null if there is none.
   */
  private fun getDialogBinding(
    screenKey: Key<*, *>
  ): DialogBinding<*, *>? {
    val binding = bindings.matchingKey(screenKey) ?: return null

    // Unlike the view getters, a wrong kind here is an error and not a null result.
    if (binding !is DialogBinding<*, *>) {
      throw IllegalStateException(
          "Expected $screenKey to have a ${DialogBinding::class.java.simpleName}, " +
              "found ${getHumanClassName(binding)}")
    }

    return binding
  }

  /**
   * Shared by both view getters so that a dialog key used to build a view fails loudly and does
   * not quietly return null.
   */
  private fun assertNotDialogBinding(
    binding: Binding<*, *>,
    screenKey: Key<*, *>
  ) {
    if (binding is DialogBinding<*, *>) {
      throw IllegalStateException(
          "Expected $screenKey to have a ${LayoutBinding::class.java.simpleName} " +
              "or ${ViewBuilderBinding::class.java.simpleName}, " +
              "found ${getHumanClassName(binding)}")
    }
  }

  /**
   * Matching depends on what Key.castOrNull accepts, not on equality with the stored key.
   */
  private fun List<Binding<*, *>>.matchingKey(
    screenKey: Key<*, *>
  ) = firstOrNull { it.key.castOrNull(screenKey) != null }

  companion object {

    /**
     * Defaults to a freshly constructed ScreenHint when no hint is given.
     */
    fun <D : Any, E : Any> bindViewBuilder(
      key: Key<D, E>,
      hint: ScreenHint = ScreenHint(),
      viewBuilder: (Observable<Screen<D, E>>, Context, ViewGroup) -> View
    ): Binding<D, E> = ViewBuilderBinding(key, hint, viewBuilder)

    /**
     * Binds [layoutId] to the legacy screen key of [type]; the inflated view is driven by the
     * [LayoutRunner] that [runnerConstructor] creates for it.
     */
    fun <RenderingT : V2Screen> bindLayout(
      type: KClass<RenderingT>,
      layoutId: Int,
      hint: ScreenHint = ScreenHint(),
      inflater: InflaterDelegate = InflaterDelegate.Real,
      runnerConstructor: (View) -> LayoutRunner<RenderingT>
    ): LayoutBinding<*, *> = RealLayoutBinding(
        type.asLegacyScreenKey(), layoutId, hint, inflater
    ) { screens -> LayoutRunnerCoordinator(screens, runnerConstructor) }

    /**
     * Returns Binding<D, E> rather than LayoutBinding, so callers cannot call inflate on it
     * without a cast.
     */
    @Deprecated("Use LayoutRunner instead of Coordinator.")
    fun <D : Any, E : Any> bindLayout(
      key: Key<D, E>,
      layoutId: Int,
      hint: ScreenHint = ScreenHint(),
      inflater: InflaterDelegate = InflaterDelegate.Real,
      coordinatorForScreens: (Observable<Screen<D, E>>) -> Coordinator
    ): Binding<D, E> = RealLayoutBinding(key, layoutId, hint, inflater, coordinatorForScreens)


    /**
     * The dialog hint is fixed by RealDialogBinding, so this function takes no hint.
     */
    @Deprecated("Use V2Screen class binding instead of Screen.KEY.")
    fun <D : Any, E : Any> bindDialog(
      key: Key<D, E>,
      dialogForScreen: (Observable<Screen<D, E>>) -> DialogFactory
    ): Binding<D, E> = RealDialogBinding(key, dialogForScreen)

    /**
     * Binds a dialog to the legacy screen key of [type].
     */
    fun <RenderingT : V2Screen> bindDialog(
      type: KClass<RenderingT>,
      dialogForScreen: (Observable<Screen<*, *>>) -> DialogFactory
    ): DialogBinding<*, *> = RealDialogBinding(type.asLegacyScreenKey(), dialogForScreen)
  }
}
