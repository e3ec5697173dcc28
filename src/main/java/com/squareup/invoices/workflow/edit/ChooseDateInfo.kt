package com.squareup.invoices.workflow.edit

import com.squareup.protos.common.time.YearMonthDay

/**
 * Data for choosing a date.
 *
 * @param title the title of the ChooseDateScreen
 * @param dateOptions an ordered list of DateOptions to display on the ChooseDateScreen
 * @param startDate the date the operation starts from, used for calculations
 * @param selectedDate the currently selected date of this operation, null if there currently is none
 * @param customDate the last selected custom date, null if the user has not customized any date
 * @param shouldShowActualDate whether or not relative dates should additionally calculate the date that they relate to
 */
data class ChooseDateInfo(
  val title: String,
  val dateOptions: List<DateOption>,
  val startDate: YearMonthDay,
  val selectedDate: YearMonthDay? = null,
  val customDate: YearMonthDay? = null,
  val shouldShowActualDate: Boolean
)
