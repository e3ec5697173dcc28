package com.squareup.ui

/**
 * Holds a stack of delegates over a default one: [get] answers the one registered last that is
 * still registered, else the default.
 */
class StackedDelegate<T : Any>(private val defaultDelegate: T) {
  private val delegates = ArrayList<T>()

  fun get(): T = delegates.lastOrNull() ?: defaultDelegate

  fun registerDelegate(delegate: T) {
    delegates.add(delegate)
  }

  /** Removes the last registration of this same delegate; one not registered is ignored. */
  fun unregisterDelegate(delegate: T) {
    val index = delegates.indexOfLast { it === delegate }
    if (index >= 0) delegates.removeAt(index)
  }
}
