/*
 * Contract for fetching a custom report from the server for one report type and date-time range,
 * optionally limited to this device and to selected employees.
 */
package com.squareup.customreport.data.service

import com.squareup.customreport.data.EmployeeFiltersSelection
import com.squareup.customreport.data.SalesReportType
import com.squareup.protos.beemo.api.v3.reporting.CustomReportResponse
import com.squareup.receiving.StandardReceiver
import io.reactivex.Single
import org.threeten.bp.ZonedDateTime

interface RemoteCustomReportStore {
  /**
   * The Single emits a success-or-failure wrapper instead of erroring, so callers handle failed
   * requests as a value.
   */
  fun customReport(
    salesReportType: SalesReportType,
    startDateTime: ZonedDateTime,
    endDateTime: ZonedDateTime,
    thisDeviceOnly: Boolean,
    employeeFiltersSelection: EmployeeFiltersSelection
  ): Single<StandardReceiver.SuccessOrFailure<CustomReportResponse>>
}
