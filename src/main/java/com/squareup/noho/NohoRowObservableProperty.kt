/*
 * Property delegate that makes the owning NohoRow invalidate its constraints after each
 * assignment.
 */
package com.squareup.noho

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class NohoRowObservableProperty<T>(
  initialValue: T,
  private val row: NohoRow
) : ObservableProperty<T>(initialValue) {

  override fun afterChange(
    property: KProperty<*>,
    oldValue: T,
    newValue: T
  ) {
    // Runs even when newValue equals oldValue, because the default beforeChange never vetoes a
    // set.
    row.invalidateConstraints()
  }
}
