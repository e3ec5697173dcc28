package com.squareup.container

import androidx.annotation.CallSuper
import com.squareup.dagger.Components
import com.squareup.util.BuckProofAndroidCoroutineDispatcher
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineDispatcher
import shadow.com.squareup.workflow.ScreenViewFactory
import shadow.flow.History
import shadow.mortar.MortarScope

/**
 * Integrates a workflow that uses a Dagger component with a POS activity.
 *
 * Each [ComponentWorkflowRunner] needs a [componentClass] to look up the [C] instance from
 * the scope it enters.
 *
 * @param componentClass The component class from which [_starter] and [viewFactoryFactory] are
 *   evaluated.
 * @param _starter A function used to get the starter to launch the workflow. Called with the
 *   component each time the starter is requested.
 * @param viewFactoryFactory A factory for creating the view factory from the [C] component of
 *   this workflow. Called each time the runner enters a scope.
 */
@Deprecated(
    "Use this only if you need to run a legacy workflow. " +
            "Use ComponentWorkflowV2Runner for your v2 workflows."
)
open class ComponentWorkflowRunner<in C : Any, E : Any, O : Any>(
  serviceName: String,
  nextHistory: Observable<History>,
  private val componentClass: Class<C>,
  private val viewFactoryFactory: (C) -> ScreenViewFactory,
  private val _starter: (C) -> PosWorkflowStarter<E, O>,
  mainDispatcher: CoroutineDispatcher = BuckProofAndroidCoroutineDispatcher.MainImmediate
) : AbstractV1PosWorkflowRunner<E, O>(serviceName, nextHistory, mainDispatcher) {
  /**
   * Set only in onEnterScope; reading starter before the runner enters a scope throws.
   */
  private lateinit var component: C

  protected final override lateinit var viewFactory: ScreenViewFactory
    private set

  @CallSuper
  override fun onEnterScope(newScope: MortarScope) {
    // The component must be set before the view factory is built and before super runs, since both
    // the view factory and the starter read it.
    component = Components.component(newScope, componentClass)
    // Rebuilt on every scope entry, so a new scope gets a view factory from its own component.
    viewFactory = viewFactoryFactory(component)
    // Called last so the base class sees the component and view factory already set.
    super.onEnterScope(newScope)
  }

  /**
   * Calls _starter on each read, so each request may yield a new starter.
   */
  override val starter: PosWorkflowStarter<E, O>
    get() = _starter(component)

  companion object {
    @JvmStatic operator
    fun <C : Any, I : Any, O : Any> get(scope: MortarScope, name: String): ComponentWorkflowRunner<C, I, O> {
      // The cast checks only the raw class; the type arguments are trusted to match what was
      // registered under this name.
      @Suppress("UNCHECKED_CAST")
      return scope.getService<Any>(name) as ComponentWorkflowRunner<C, I, O>
    }
  }
}
