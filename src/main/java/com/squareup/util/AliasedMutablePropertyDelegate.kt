package com.squareup.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

/** Reads and writes through to another property, so the alias and its target never differ. */
internal class AliasedMutablePropertyDelegate<T>(
  private val delegate: KMutableProperty0<T>
) : ReadWriteProperty<Any?, T> {
  override fun getValue(
    thisRef: Any?,
    property: KProperty<*>
  ): T = delegate.get()

  override fun setValue(
    thisRef: Any?,
    property: KProperty<*>,
    value: T
  ) = delegate.set(value)
}
