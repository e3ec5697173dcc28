/*
 * Exposes another property under a second name, reading it through the wrapped KProperty0 on every
 * access.
 */
package com.squareup.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0

internal class AliasedPropertyDelegate<T>(
  private val delegate: KProperty0<T>
) : ReadOnlyProperty<Any?, T> {
  override fun getValue(
    thisRef: Any?,
    property: KProperty<*>
  ): T = delegate.get()
}
