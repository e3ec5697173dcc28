package com.squareup.invoices.workflow.edit

import com.squareup.protos.common.time.YearMonthDay

/**
 * Data for choosing a custom date.
 *
 * @param title the title of the CustomDateScreen
 * @param dateOptions an ordered list of DateOptions to display on the previous screen
 * @param startDate the date the operation starts from, used for calculations
 * @param selectedDate the currently selected date of this operation
 * @param maxDate the latest date that can be chosen
 * @param shouldShowActualDate whether or not relative dates should additionally calculate the date that they relate to
 */
data class CustomDateInfo(
  val title: String,
  val dateOptions: List<DateOption>,
  val startDate: YearMonthDay,
  val selectedDate: YearMonthDay,
  val maxDate: YearMonthDay,
  val shouldShowActualDate: Boolean
)
