/*
 * Backs a non-null property that can be assigned once and read only after that, so reading before
 * assignment or assigning twice throws IllegalStateException.
 */
package com.squareup.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A delegate that allows setting a property exactly once.
 */
internal class WriteOncePropertyDelegate<T : Any> : ReadWriteProperty<Any?, T> {

  /**
   * Null marks the unset state, which is why T is bounded by Any.
   */
  private var value: T? = null

  override fun getValue(
    thisRef: Any?,
    property: KProperty<*>
  ): T {
    return value ?: throw IllegalStateException(
        "Property ${property.name} must be initialized before get."
    )
  }

  override fun setValue(
    thisRef: Any?,
    property: KProperty<*>,
    value: T
  ) {
    if (this.value != null) {
      throw IllegalStateException("Property ${property.name} has already been set.")
    }
    this.value = value
  }
}
