package com.squareup.ui.dsl

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Observable property of a [Recycler.Update]: every change drops the chunks added so far.
 */
class RecyclerUpdateObservable<T>(
  initialValue: T,
  private val update: Recycler.Update
) : ObservableProperty<T>(initialValue) {
  /**
   * Clears added chunks on every set, even when the new value equals the old one.
   */
  override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
    update.addedChunks.clear()
  }
}
