/*
 * A two-way choice: Validate holds the end date to check overlapping dates against, and None asks
 * for no such check.
 */
package com.squareup.invoices.workflow.edit.paymentrequest

import com.squareup.protos.common.time.YearMonthDay

sealed class OverlappingDateValidation {
  data class Validate(val endDate: YearMonthDay) : OverlappingDateValidation()
  object None : OverlappingDateValidation()
}
