package com.squareup.api.salesreport

/** The holder where the app has no sales report API: there is no detail level to grant. */
class NoOpSalesReportDetailLevelHolder : SalesReportDetailLevelHolder {
  override fun grantPermissionToPinnedEmployee(employeeToken: String?) = Unit
}
