/*
 * Builds a sales report for a `ReportConfig` by requesting six custom reports from the remote
 * store: summary, chart, discounts, top categories, top items and payment methods. Each request's
 * `SuccessOrFailure` is mapped into a `Result`, and `salesReport` zips the six `Single`s into one
 * outcome. The summary and chart also request a comparison period whenever `comparisonRange` is
 * not `NoComparison`. Every request goes through `customReportResponse`, which reads the config's
 * local start and end in the device's current time zone. The class keeps no state of its own:
 * time, zone and the measurement-unit flag are read again on each call.
 */
package com.squareup.customreport.data

import com.squareup.customreport.data.ComparisonRange.NoComparison
import com.squareup.customreport.data.SalesReportRepository.Result
import com.squareup.customreport.data.service.RemoteCustomReportStore
import com.squareup.customreport.data.util.comparisonConfig
import com.squareup.customreport.data.util.toSalesChartReport
import com.squareup.customreport.data.util.toSalesSummary
import com.squareup.protos.beemo.api.v3.reporting.CustomReportResponse
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.REPORTS_SEE_MEASUREMENT_UNIT
import com.squareup.time.CurrentTime
import com.squareup.time.CurrentTimeZone
import com.squareup.util.rx2.Singles
import io.reactivex.Single
import javax.inject.Inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime

class RealSalesReportRepository @Inject constructor(
  private val currentTime: CurrentTime,
  private val currentTimeZone: CurrentTimeZone,
  private val remoteStore: RemoteCustomReportStore,
  private val features: Features
) : SalesReportRepository {

  /**
   * Each of the six helpers builds its own `Single`, so one call can make up to eight remote
   * requests: six for the current period plus comparison requests for the summary and chart. The
   * combined result is produced only after every one of them has emitted.
   */
  override fun salesReport(reportConfig: ReportConfig): Single<Result<SalesReport>> = Singles.zip(
      salesSummary(reportConfig),
      chartedSales(reportConfig),
      discounts(reportConfig),
      topCategories(reportConfig),
      topItems(reportConfig),
      paymentMethods(reportConfig)
  ).map { (summary, chart, discount, topCategories, topItems, paymentMethods) ->
    when {
      // The summary alone decides the report's shape. When it is a `NoSalesSummaryReport`, the
      // five other successful results are dropped and `NoSalesReport` is returned.
      summary is Result.Success && chart is Result.Success && discount is Result.Success && topCategories is Result.Success && topItems is Result.Success && paymentMethods is Result.Success -> {
        when (val summaryReport = summary.result) {
          is NoSalesSummaryReport -> Result.Success(result = NoSalesReport)
          is WithSalesSummaryReport -> Result.Success(
              result = WithSalesReport(
                  timePeriodRefreshed = currentTime.zonedDateTime(),
                  summary = summaryReport,
                  charted = chart.result,
                  discount = discount.result,
                  topCategories = topCategories.result,
                  topItems = topItems.result,
                  paymentMethods = paymentMethods.result
              )
          )
        }
      }
      // Failures are checked in this fixed order, so the first failing section in the list wins.
      // For example, if chart and discounts both fail, the chart's message is the one returned.
      summary is Result.Failure -> summary
      chart is Result.Failure -> chart
      discount is Result.Failure -> discount
      topCategories is Result.Failure -> topCategories
      topItems is Result.Failure -> topItems
      paymentMethods is Result.Failure -> paymentMethods
      else -> Result.Failure(message = "Not implemented")
    }
  }

  /**
   * Unlike the other sections, the comparison period here is taken from a config that may be cut
   * short at the current moment, while the current period still requests the full range.
   */
  private fun salesSummary(reportConfig: ReportConfig): Single<Result<SalesSummaryReport>> {
    val currentPeriod = salesSummaryResponse(reportConfig = reportConfig)

    return when (reportConfig.comparisonRange) {
      is NoComparison -> currentPeriod.map { response ->
        when (response) {
          is SuccessOrFailure.ShowFailure -> Result.Failure(message = response.toString())
          is SuccessOrFailure.HandleSuccess -> Result.Success(
              result = response.response
                  .getAggregateReport()
                  .toSalesSummary()
          )
        }
      }
      else -> {
        // The comparison is built from the current range cut off at the current date and time when
        // the range ends later than now.
        val now = LocalDateTime.of(currentTime.localDate(), currentTime.localTime())
        // Example: the range runs through tomorrow 23:59 and it is now 14:00 today. The comparison
        // is then derived from a config ending today at 14:00, so both periods cover the same
        // elapsed portion. Only the end date and time are replaced before `comparisonConfig()` is
        // applied.
        val comparisonConfig = (if (reportConfig.endDateTime.isAfter(now)) reportConfig.copy(
            endDate = currentTime.localDate(),
            endTime = currentTime.localTime()
        ) else reportConfig).comparisonConfig()
        val comparisonPeriod = salesSummaryResponse(reportConfig = comparisonConfig)

        Singles.zip(currentPeriod, comparisonPeriod).map { (currentResponse, comparisonResponse) ->
          when {
            // The current response is checked first, so when both periods fail, the message comes
            // from the current period.
            currentResponse !is SuccessOrFailure.HandleSuccess -> Result.Failure(message = currentResponse.toString())
            comparisonResponse !is SuccessOrFailure.HandleSuccess -> Result.Failure(message = comparisonResponse.toString())
            else -> {
              // The aggregate report of each period is passed to `toSalesSummary`, which receives
              // the comparison aggregate so it can pair the values from the two periods.
              val currentAggregateReport = currentResponse.response.getAggregateReport()
              val comparisonAggregateReport = comparisonResponse.response.getAggregateReport()

              Result.Success(
                  result = currentAggregateReport.toSalesSummary(
                      comparisonReport = comparisonAggregateReport
                  )
              )
            }
          }
        }
      }
    }
  }

  private fun salesSummaryResponse(reportConfig: ReportConfig) =
    customReportResponse(reportConfig = reportConfig, salesReportType = SalesReportType.Aggregate)

  /**
   * The same `chartReportType` is used for both periods, so the two responses share one report
   * type. Unlike `salesSummary`, the comparison here is derived from the untruncated config.
   */
  private fun chartedSales(reportConfig: ReportConfig): Single<Result<SalesChartReport>> {
    val reportType = reportConfig.chartReportType
    val currentPeriod = customReportResponse(reportConfig = reportConfig, salesReportType = reportType)
    return when (reportConfig.comparisonRange) {
      is NoComparison -> currentPeriod.map { response ->
        when (response) {
          is SuccessOrFailure.ShowFailure -> Result.Failure(message = response.toString())
          is SuccessOrFailure.HandleSuccess -> Result.Success(
              result = response.response.toSalesChartReport(
                  zoneId = currentTimeZone.zoneId(),
                  salesReportType = reportType,
                  comparison = null
              )
          )
        }
      }
      else -> {
        // Despite its name, this value holds the comparison period's pending response, not a
        // config.
        val comparisonConfig = customReportResponse(
            reportConfig = reportConfig.comparisonConfig(),
            salesReportType = reportType
        )
        Singles.zip(currentPeriod, comparisonConfig).map { (currentResponse, comparisonResponse) ->
          when {
            currentResponse !is SuccessOrFailure.HandleSuccess -> Result.Failure(message = currentResponse.toString())
            comparisonResponse !is SuccessOrFailure.HandleSuccess -> Result.Failure(message = comparisonResponse.toString())
            else -> Result.Success(
                result = currentResponse.response.toSalesChartReport(
                    zoneId = currentTimeZone.zoneId(),
                    comparison = comparisonResponse.response,
                    salesReportType = reportType,
                )
            )
          }
        }
      }
    }
  }

  /**
   * Top categories, top items, discounts and payment methods are requested for the current period
   * only and never get a comparison.
   */
  private fun topCategories(reportConfig: ReportConfig) = customReportResponse(
      reportConfig = reportConfig,
      salesReportType = SalesReportType.ItemCategorySales
  ).map { response ->
    when (response) {
      is SuccessOrFailure.ShowFailure -> Result.Failure(response.toString())
      is SuccessOrFailure.HandleSuccess -> Result.Success(result = response.response.topCategoriesResult())
    }
  }

  private fun topItems(reportConfig: ReportConfig): Single<Result<SalesTopItemsReport>> {
    // The flag is read on every call, so a change in the feature setting takes effect on the next
    // `salesReport`.
    val reportType = if (seeMeasurementUnit()) {
      SalesReportType.ItemWithMeasurementUnitSales
    } else {
      SalesReportType.ItemSales
    }
    return customReportResponse(
        reportConfig = reportConfig,
        salesReportType = reportType
    ).map { response ->
      when (response) {
        is SuccessOrFailure.ShowFailure -> Result.Failure(response.toString())
        is SuccessOrFailure.HandleSuccess -> Result.Success(result = response.response.topItemsResult())
      }
    }
  }

  private fun seeMeasurementUnit(): Boolean =
      features.isEnabled(REPORTS_SEE_MEASUREMENT_UNIT)

  private fun discounts(reportConfig: ReportConfig) = customReportResponse(
      reportConfig = reportConfig,
      salesReportType = SalesReportType.Discounts
  ).map { response ->
    when (response) {
      is SuccessOrFailure.ShowFailure -> Result.Failure(response.toString())
      is SuccessOrFailure.HandleSuccess -> Result.Success(result = response.response.discountResult())
    }
  }

  private fun paymentMethods(reportConfig: ReportConfig) = customReportResponse(
      reportConfig = reportConfig,
      salesReportType = SalesReportType.PaymentMethods
  ).map { response ->
    when (response) {
      is SuccessOrFailure.ShowFailure -> Result.Failure(response.toString())
      is SuccessOrFailure.HandleSuccess -> Result.Success(result = response.response.paymentMethodsResult())
    }
  }

  /**
   * The shared entry point to the remote store. It turns the config's local date-times into zoned
   * instants and passes along the device and employee filters unchanged.
   */
  private fun customReportResponse(
    reportConfig: ReportConfig,
    salesReportType: SalesReportType
  ): Single<SuccessOrFailure<CustomReportResponse>> {
    // The zone is read once, so start and end are always interpreted in the same zone even if it
    // changes mid-call. `ZonedDateTime.of` resolves a local time that falls in a daylight-saving
    // gap by moving it forward by the gap's length. In an overlap, it uses the earlier offset.
    val zoneId = currentTimeZone.zoneId()
    return remoteStore.customReport(
        type = salesReportType,
        start = ZonedDateTime.of(reportConfig.startDateTime, zoneId),
        end = ZonedDateTime.of(reportConfig.endDateTime, zoneId),
        thisDeviceOnly = reportConfig.thisDeviceOnly,
        employeeToken = reportConfig.employeeFiltersSelection
    )
  }
}
