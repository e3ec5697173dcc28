/*
 * Distinguishes a plain date from a countdown measured from a sent date using a clock.
 */
package com.squareup.invoices

import com.squareup.protos.common.time.YearMonthDay
import com.squareup.util.Clock

sealed class DateType {
  object DateOnly : DateType()
  data class DaysUntil(val sentDate: YearMonthDay, val clock: Clock) : DateType()
}
