/*
 * A time picker built from hour, separator, minute and, in 12-hour mode, AM/PM wheels, kept within
 * the window set by minTime and maxTime. On creation it reads the system 12/24-hour setting and
 * seeds the wheels with the current time. It then installs formatters and change listeners before
 * any ranges are computed. Any wheel change or min/max assignment reruns
 * recalculateMaxPickerValues, which narrows the wheels in order: AM/PM, then hour, then minute.
 * currentTime joins the wheel values back into a LocalTime.
 */
package com.squareup.noho

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.sdk.reader.api.R
import com.squareup.util.findById
import com.squareup.util.inflate
import com.squareup.util.setVisibleOrGone
import java.text.DateFormatSymbols
import kotlin.properties.Delegates
import kotlin.reflect.KProperty
import org.threeten.bp.LocalTime

class NohoTimePicker @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * The default range spans the whole day, and assigning either bound recomputes all wheel ranges.
   */
  var minTime: LocalTime by Delegates.observable(LocalTime.of(0, 0), ::onMinOrMaxTimeChanged)
  var maxTime: LocalTime by Delegates.observable(LocalTime.of(23, 59), ::onMinOrMaxTimeChanged)

  private val hourPicker: NohoNumberPicker
  private val colon: NohoNumberPicker
  private val minutePicker: NohoNumberPicker
  private val amPmPicker: NohoNumberPicker
  private val use24Hour: Boolean

  val currentTime: LocalTime
    get() {
      // In 12-hour mode the hour wheel holds 0–11, so PM adds 12; for example, wheel 3 with PM
      // gives 15:xx.
      var time = LocalTime.of(hourPicker.value, minutePicker.value)
      if (!use24Hour && amPmPicker.value == 1) {
        time = time.plusHours(12)
      }
      return time
    }

  init {
    inflate<View>(R.layout.noho_time_picker_contents, this, true)

    hourPicker = findById(R.id.hour_picker)
    colon = findById(R.id.colon)
    minutePicker = findById(R.id.minute_picker)
    amPmPicker = findById(R.id.ampm_picker)

    use24Hour = DateFormat.is24HourFormat(context)
    with(LocalTime.now()) { updatePickers(hour, minute) }

    setupListeners()
    recalculateMaxPickerValues()
  }

  fun setCurrentTime(time: LocalTime) {
    updatePickers(time.hour, time.minute)
    // Need to manually trigger removal of any out of bound values
    recalculateMaxPickerValues()
  }

  private fun setupListeners() {
    val changeListener = NohoNumberPicker.OnValueChangeListener { _, _, _ -> recalculateMaxPickerValues() }

    with(hourPicker) {
      // In 12-hour mode, wheel value 0 is displayed as "12".
      setFormatter(NohoNumberPicker.Formatter { i -> if (use24Hour) "%02d".format(i) else if (i == 0) 12.toString() else i.toString() })
      setOnValueChangedListener(changeListener)
    }

    with(colon) {
      minValue = 0
      maxValue = 0
      setFormatter(NohoNumberPicker.Formatter { resources.getString(R.string.noho_time_picker_hour_minute_separator) })
    }

    with(minutePicker) {
      setFormatter(NohoNumberPicker.Formatter { i -> "%02d".format(i) })
      setOnValueChangedListener(changeListener)
    }

    with(amPmPicker) {
      minValue = 0
      maxValue = 1
      val amPmStrings = DateFormatSymbols().amPmStrings
      setFormatter(NohoNumberPicker.Formatter { i -> amPmStrings[i] })
      setOnValueChangedListener(changeListener)
      setVisibleOrGone(!use24Hour)
    }
  }

  private fun updatePickers(hour: Int, minute: Int) {
    hourPicker.value = hour.to12Or24Hour()
    minutePicker.value = minute
    // The 24-hour input decides the half of the day; for example, hour 14 selects PM (1).
    amPmPicker.value = if (hour < 12) 0 else 1
  }

  /**
   * The order matters because the hour range depends on the chosen AM/PM value, and the minute
   * range depends on the resulting hour. For example, with bounds 09:30–17:00 and AM selected,
   * hours run 9–11. With PM selected, they run 0–5.
   */
  internal fun recalculateMaxPickerValues() {
    amPmPicker.minValue = if (minTime.hour < 12) 0 else 1
    amPmPicker.maxValue = if (maxTime.hour < 12) 0 else 1

    with(hourPicker) {
      if (use24Hour) {
        minValue = minTime.hour
        maxValue = maxTime.hour
      } else {
        if (amPmPicker.value == 0) {
          minValue = minTime.hour.to12Or24Hour()
          maxValue = if (maxTime.hour < 12) maxTime.hour else 11
        } else {
          minValue = (if (minTime.hour >= 12) minTime.hour else 0).to12Or24Hour()
          maxValue = maxTime.hour.to12Or24Hour()
        }
      }
    }

    with(minutePicker) {
      // Minutes are narrowed only at a boundary hour; for example, 9 AM with minTime 09:30 gives
      // minutes 30–59.
      val hour = hourPicker.value.to24Hour()
      minValue = if (hour == minTime.hour) minTime.minute else 0
      maxValue = if (hour == maxTime.hour) maxTime.minute else 59
    }
  }

  private fun Int.to12Or24Hour(): Int {
    // In 12-hour mode this maps 13 to 1 and 12 to 0.
    return if (use24Hour) this else this % 12
  }

  private fun Int.to24Hour(): Int {
    return if (!use24Hour && amPmPicker.value == 1) this + 12 else this
  }

  private fun onMinOrMaxTimeChanged(
    property: KProperty<*>,
    oldValue: LocalTime,
    newValue: LocalTime
  ) {
    recalculateMaxPickerValues()
  }
}
