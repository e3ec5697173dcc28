// Stand-in for the payment SDK's rx1 workflow module (not served): the call form that starts a reactor given
// as an argument, and the legacy screen names of renderings seen from rx1 code.
package shadow.com.squareup.workflow.rx1

import kotlin.reflect.KClass
import shadow.com.squareup.workflow.legacy.Screen

/** Starts [reactor] from [initialState] (see [Reactor.startWorkflow]). */
fun <S : Any, E : Any, O : Any> startWorkflow(reactor: Reactor<S, E, O>, initialState: S): Workflow<S, E, O> =
  reactor.startWorkflow(initialState)

typealias V2Screen = shadow.com.squareup.workflow.legacy.V2Screen

/** The legacy key of the renderings of [type], with the event type the caller names. */
fun <T : V2Screen, E : Any> asLegacyScreenKey(type: KClass<T>, hint: String = ""): Screen.Key<T, E> =
  Screen.Key(type.java.name, hint)
