// Stand-in for the SDK maker's layered-screen helpers in its additions to the workflow library (not served):
// whether a rendering of layered screens (MainAndModal.kt holds the layers) may be saved with the history (it may
// unless it was marked otherwise with withPersistence(false)).
package shadow.com.squareup.workflow

private class PersistenceMarkedMap<K, V>(
  val map: Map<K, V>,
  val persistent: Boolean
) : Map<K, V> by map {
  override fun equals(other: Any?): Boolean = map == other
  override fun hashCode(): Int = map.hashCode()
  override fun toString(): String = map.toString()
}

/** This rendering, marked as one that may ([persistent]) or may not be saved with the history. */
fun <K, V> Map<K, V>.withPersistence(persistent: Boolean): Map<K, V> =
  PersistenceMarkedMap((this as? PersistenceMarkedMap<K, V>)?.map ?: this, persistent)

/** Whether this rendering may be saved with the history: unless marked otherwise, it may. */
fun Map<*, *>.isPersistent(): Boolean = (this as? PersistenceMarkedMap<*, *>)?.persistent ?: true
