// Stand-in for the legacy workflow library's Screen (legacy-workflow-core, of which no registry serves the
// version the code was written for): a screen's key, its data and the input that takes its events.
package shadow.com.squareup.workflow.legacy

import io.reactivex.Observable

data class Screen<out D : Any, out E : Any>(
  @JvmField val key: Key<D, E>,
  @JvmField val data: D,
  @JvmField val workflow: WorkflowInput<@UnsafeVariance E>
) {
  /**
   * Names a kind of screen: [hint] (its type name) binds it to its view, [name] tells apart screens
   * of that kind (a copy with another name stays of the kind). Keys of one kind match each other
   * whatever their names ([castOrNull]).
   */
  data class Key<out D : Any, out E : Any>(
    val hint: String,
    val name: String = ""
  ) {
    /** The key named after [value]'s class (an object that stands for the screen). */
    constructor(value: Any) : this(value::class.java.name)

    /** The name of the kind of screen. */
    val typeName: String get() = hint

    /** What tells this key apart from the others of its kind. */
    val value: String get() = name

    /** [other] as a key of this kind, or null when it names another kind. */
    @Suppress("UNCHECKED_CAST")
    fun castOrNull(other: Key<*, *>): Key<D, E>? = if (other.hint == hint) other as Key<D, E> else null

    /** [other] as a key of this kind; fails when it names another kind. */
    fun cast(other: Key<*, *>): Key<D, E> =
      castOrNull(other) ?: throw IllegalArgumentException("$other is not a $this")

    override fun toString() = if (name.isEmpty()) "Key($hint)" else "Key($hint, $name)"
  }
}

/** The screens of this stream that have exactly [key], typed by it. */
@Suppress("UNCHECKED_CAST")
fun <D : Any, E : Any> Observable<out Screen<*, *>>.ofKeyType(key: Screen.Key<D, E>): Observable<Screen<D, E>> =
  filter { it.key == key }.map { it as Screen<D, E> }
