package com.squareup.sqwidgets.time

import java.util.Calendar

/**
 * Reads and shows a time on hour and minute pickers; the hour range depends on the clock format.
 */
internal abstract class PickerStrategy(
  pickerFactory: (Int, List<String>, Boolean) -> Picker,
  hourPickerStart: Int,
  hourPickerEnd: Int,
  hourPickerId: Int,
  minutePickerId: Int
) {
  protected val hourAndMinutePickers = HourAndMinutePickers(
      pickerFactory, hourPickerId, minutePickerId, hourPickerStart, hourPickerEnd
  )

  abstract val time: Calendar

  abstract fun setDisplayedTime(currentTime: Calendar)
}
