/*
 * Reports whether touch reporting was turned on or off, with each case carrying its outcome.
 */
package com.squareup.securetouch

sealed class TouchReportingEvent {
  abstract val result: TouchReportingResult

  data class TouchReportingEnabled(
    override val result: TouchReportingResult
  ) : TouchReportingEvent()

  data class TouchReportingDisabled(
    override val result: TouchReportingResult
  ) : TouchReportingEvent()
}
