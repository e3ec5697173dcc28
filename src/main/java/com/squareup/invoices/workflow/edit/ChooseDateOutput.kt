/*
 * Represents the result of choosing a date as either no date or one selected YearMonthDay.
 */
package com.squareup.invoices.workflow.edit

import com.squareup.protos.common.time.YearMonthDay

/**
 * Either a selected date or no date.
 */
sealed class ChooseDateOutput {
  object NoDateSelected : ChooseDateOutput()
  data class SelectedDate(val selectedDate: YearMonthDay) : ChooseDateOutput()

  companion object Converter {
    @JvmStatic
    fun selectedDateFromOutput(output: ChooseDateOutput): YearMonthDay? {
      // The when covers every sealed subclass, so no else branch is needed; NoDateSelected gives
      // null.
      return when (output) {
        is NoDateSelected -> null
        is SelectedDate -> output.selectedDate
      }
    }
  }
}
