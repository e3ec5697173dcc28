/*
 * Builds an hour picker and a minute picker from a factory and converts between their string
 * entries and integers. Hour entries are plain numbers from the given start to end, and minute
 * entries run 0 to 59 with two digits. Selecting and reading both go through the same formatting,
 * so the integers put in match the entries shown.
 */
package com.squareup.sqwidgets.time

import java.util.Locale

internal class HourAndMinutePickers(
  pickerFactory: (Int, List<String>, Boolean) -> Picker,
  hourPickerId: Int,
  minutePickerId: Int,
  hourPickerStart: Int,
  hourPickerEnd: Int
) {
  /**
   * Built during construction, so an hour range whose start is not below its end throws
   * IllegalStateException when this object is created.
   */
  private val hourPicker: Picker = getHourPicker(pickerFactory, hourPickerId, hourPickerStart, hourPickerEnd)
  private val minutePicker: Picker = getMinutePicker(pickerFactory, minutePickerId)

  val hour: Int
    get() = getCurrentValue(hourPicker)

  val minute: Int
    get() = getCurrentValue(minutePicker)

  val hourPickerWidth: Int
    get() = hourPicker.width

  val hourPickerHeight: Int
    get() = hourPicker.height

  /**
   * Values are formatted the same way the entries were built, so minute 5 is selected as "05"; a
   * value outside the ranges gives a string that is not among the picker's entries.
   */
  fun selectValues(hour: Int, minute: Int) {
    hourPicker.selectValue(getValueForHourPicker(hour))
    minutePicker.selectValue(getValueForMinutePicker(minute))
  }

  private fun getHourPicker(
    pickerFactory: (Int, List<String>, Boolean) -> Picker,
    hourId: Int,
    hourPickerStart: Int,
    hourPickerEnd: Int
  ): Picker {
    return getPicker(
        pickerFactory,
        hourId,
        getValuesForPicker(hourPickerStart, hourPickerEnd, ::getValueForHourPicker)
    )
  }

  private fun getMinutePicker(
    pickerFactory: (Int, List<String>, Boolean) -> Picker,
    minuteId: Int
  ): Picker {
    return getPicker(
        pickerFactory,
        minuteId,
        getValuesForPicker(MINUTE_PICKER_START, MINUTE_PICKER_END, ::getValueForMinutePicker)
    )
  }

  private fun getPicker(
    pickerFactory: (Int, List<String>, Boolean) -> Picker,
    id: Int,
    values: List<String>
  ): Picker {
    return pickerFactory(id, values, true)
  }

  private fun getValuesForPicker(
    start: Int,
    end: Int,
    getValue: (Int) -> String
  ): List<String> {
    check(start < end) { "$start is not less than $end" }
    return (start..end).map(getValue)
  }

  private fun getValueForHourPicker(value: Int): String {
    return value.toString()
  }

  private fun getValueForMinutePicker(value: Int): String {
    return String.format(Locale.US, "%02d", value)
  }

  /**
   * Parses the selected entry back to an integer, so "05" becomes 5.
   */
  private fun getCurrentValue(picker: Picker): Int {
    return picker.selectedValue.toInt()
  }

  companion object {
    private const val MINUTE_PICKER_START = 0
    private const val MINUTE_PICKER_END = 59
  }
}
