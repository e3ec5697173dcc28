package com.squareup.util

import java.util.Calendar
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Makes one [Calendar] field, such as [Calendar.YEAR], read and written as a property. */
internal class CalendarFieldDelegate(private val field: Int) : ReadWriteProperty<Calendar, Int> {
  override fun getValue(
    thisRef: Calendar,
    property: KProperty<*>
  ): Int = thisRef.get(field)

  override fun setValue(
    thisRef: Calendar,
    property: KProperty<*>,
    value: Int
  ) = thisRef.set(field, value)
}
