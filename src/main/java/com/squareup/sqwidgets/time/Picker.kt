package com.squareup.sqwidgets.time

/**
 * One wheel of a time picker: shows a list of values and has one of them selected.
 */
internal interface Picker {
  val width: Int
  val height: Int
  val selectedValue: String
  fun selectValue(value: String)
}
