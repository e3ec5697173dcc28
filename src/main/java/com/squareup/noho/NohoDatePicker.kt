/*
 * Shows a date as three number pickers for month, day and year, and keeps the date between minDate
 * and maxDate. Setting a bound or the current date, and every picker change, ends in
 * recalculateMaxPickerValues. That method narrows each picker's range from the bounds and from the
 * values the other pickers hold. currentDate reads the three picker values back into a fresh
 * Calendar.
 */
package com.squareup.noho

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.sdk.reader.api.R
import com.squareup.util.day
import com.squareup.util.findById
import com.squareup.util.inflate
import com.squareup.util.month
import com.squareup.util.year
import java.text.DateFormatSymbols
import java.util.Calendar

class NohoDatePicker @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Both bounds start as the moment of construction, so until minDate or maxDate is set the year
   * picker offers only the current year.
   */
  private val _minDate: Calendar = Calendar.getInstance()
  private val _maxDate: Calendar = Calendar.getInstance()

  var minDate: Calendar
    get() = _minDate.clone() as Calendar
    set(cal) {
      // Only year, month and day are copied into the held instance, and its time fields keep their
      // construction values. The getter returns a clone, so callers cannot change the bound
      // through it.
      _minDate.set(cal.year, cal.month, cal.day)
      recalculateMaxPickerValues()
    }

  var maxDate: Calendar
    get() = _maxDate.clone() as Calendar
    set(cal) {
      _maxDate.set(cal.year, cal.month, cal.day)
      recalculateMaxPickerValues()
    }

  var currentDate: Calendar
    get() = Calendar.getInstance().apply {
      // clear() zeroes the time fields, so the result is midnight of the picked day. Month is
      // Calendar's zero-based value, matching the 0 to 11 range of the month picker.
      clear()
      set(yearPicker.value, monthPicker.value, dayPicker.value)
    }
    set(cal) {
      updatePickers(cal.year, cal.month, cal.day)
      recalculateMaxPickerValues()
    }

  private val monthPicker: NohoNumberPicker
  private val dayPicker: NohoNumberPicker
  private val yearPicker: NohoNumberPicker

  init {
    inflate<View>(R.layout.noho_date_picker_contents, this, true)

    monthPicker = findById(R.id.month_picker)
    dayPicker = findById(R.id.day_picker)
    yearPicker = findById(R.id.year_picker)

    val today = Calendar.getInstance()
    updatePickers(today.year, today.month, today.day)
    setupListeners()
    recalculateMaxPickerValues()
  }

  private fun setupListeners() {
    val dateChangeListener = object : NohoNumberPicker.OnValueChangeListener {
      override fun onValueChange(
        picker: NohoNumberPicker,
        oldVal: Int,
        newVal: Int
      ) {
        recalculateMaxPickerValues()
      }
    }

    with(monthPicker) {
      minValue = 0
      maxValue = 11
      val monthNames = DateFormatSymbols().months
      // Picker values 0 to 11 index straight into the month names, so 2 shows the third name.
      formatter = NohoNumberPicker.Formatter { monthNames[it] }
      setOnValueChangedListener(dateChangeListener)
    }

    with(dayPicker) {
      minValue = 1
      maxValue = 31
      setOnValueChangedListener(dateChangeListener)
    }

    with(yearPicker) {
      minValue = _minDate.year
      maxValue = _maxDate.year
      setWidestFormattedValue("8888")
      setOnValueChangedListener(dateChangeListener)
    }
  }

  private fun updatePickers(
    year: Int,
    month: Int,
    day: Int
  ) {
    // The month and day ranges are widened to their full span before values are assigned. The new
    // date is then set against full ranges rather than ones narrowed by an earlier recalculation.
    monthPicker.minValue = 0
    monthPicker.maxValue = 11
    dayPicker.minValue = 1
    dayPicker.maxValue = 31
    yearPicker.value = year
    monthPicker.value = month
    dayPicker.value = day
  }

  private fun recalculateMaxPickerValues() {
    yearPicker.minValue = _minDate.year
    yearPicker.maxValue = _maxDate.year

    // Bounds apply only at the edge year and month. With minDate 15 March 2020 and the pickers on
    // April 2020, months start at 2 and days at 1, since only March 2020 starts at day 15.
    monthPicker.minValue = if (yearPicker.value == _minDate.year) _minDate.month else 0
    monthPicker.maxValue = if (yearPicker.value == _maxDate.year) _maxDate.month else 11

    dayPicker.minValue =
      if (yearPicker.value == _minDate.year && monthPicker.value == _minDate.month) _minDate.day else 1
    dayPicker.maxValue =
      if (yearPicker.value == _maxDate.year && monthPicker.value == _maxDate.month) _maxDate.day else getDaysInMonth(
        monthPicker.value,
        yearPicker.value
      )

  }

  private fun getDaysInMonth(month: Int, year: Int): Int {
    val calendar = Calendar.getInstance()
    // Using day 1 keeps the set from rolling into another month; for month 1 of 2024 this returns
    // 29.
    calendar.set(year, month, 1, 0, 0, 0)
    return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
  }
}
