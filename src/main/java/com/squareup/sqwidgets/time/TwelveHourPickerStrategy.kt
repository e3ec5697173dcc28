/*
 * Twelve-hour picker strategy: hours 1 to 12 plus an AM/PM picker listing the AmPm display names.
 * Reading builds a Calendar for the current moment with the picked hour, minute and AM/PM, and
 * setting copies a Calendar into the three pickers.
 */
package com.squareup.sqwidgets.time

import java.util.Calendar

internal class TwelveHourPickerStrategy(
  pickerFactory: (Int, List<String>, Boolean) -> Picker,
  hourPickerId: Int,
  minutePickerId: Int,
  private val amPmPickerId: Int
) : PickerStrategy(
    pickerFactory,
    HOUR_PICKER_START,
    HOUR_PICKER_END,
    hourPickerId,
    minutePickerId
) {
  private val amPmPicker: Picker = pickerFactory(amPmPickerId, AmPm.allDisplayNames(), false)
  override val time: Calendar
    get() = Calendar.getInstance()
        .apply {
          set(Calendar.HOUR, hourAndMinutePickers.hour % 12)
          set(
              Calendar.MINUTE,
              hourAndMinutePickers.minute
          )
          set(Calendar.AM_PM, AmPm.forDisplayName(amPmPicker.selectedValue).id)
        }

  override fun setDisplayedTime(currentTime: Calendar) {
    // Calendar.HOUR reports 12 o'clock as 0, which is not among the entries 1..12, so it is shown
    // as 12; the time getter's % 12 maps it back to 0.
    val hour = currentTime.get(Calendar.HOUR).let { if (it == 0) HOUR_PICKER_END else it }
    hourAndMinutePickers.selectValues(hour, currentTime.get(Calendar.MINUTE))
    amPmPicker.selectValue(AmPm.forId(currentTime.get(Calendar.AM_PM)).displayName)
  }

  companion object {
    private const val HOUR_PICKER_START = 1
    private const val HOUR_PICKER_END = 12
  }
}
