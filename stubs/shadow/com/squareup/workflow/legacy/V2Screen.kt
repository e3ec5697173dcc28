// Stand-in for the legacy integration's V2Screen (not served in the version the code was written for): a
// rendering of a workflow that is shown as a legacy Screen, keyed by its class.
package shadow.com.squareup.workflow.legacy

import kotlin.reflect.KClass

interface V2Screen

/** The legacy key of the renderings of this class; [hint] tells apart screens of that class. */
fun <T : V2Screen> KClass<T>.asLegacyScreenKey(hint: String = ""): Screen.Key<T, Unit> =
  Screen.Key(java.name, hint)

@JvmName("legacyScreenKeyOf")
fun <T : V2Screen> asLegacyScreenKey(type: KClass<T>, hint: String = ""): Screen.Key<T, Unit> =
  type.asLegacyScreenKey(hint)

/** This rendering as a legacy screen of its class's key; its events go through the rendering itself. */
fun <T : V2Screen> T.asLegacyScreen(hint: String = ""): Screen<T, Unit> =
  Screen(this::class.java.name.let { Screen.Key<T, Unit>(it, hint) }, this, WorkflowInput.disabled())

/** The rendering that this legacy screen carries. */
val <T : V2Screen> Screen<T, *>.unwrapV2Screen: T get() = data

/** [rendering] as a legacy screen of this class's key. */
fun <T : V2Screen> KClass<T>.asLegacyScreen(rendering: T, hint: String = ""): Screen<T, Unit> =
  Screen(asLegacyScreenKey(hint), rendering, WorkflowInput.disabled())
