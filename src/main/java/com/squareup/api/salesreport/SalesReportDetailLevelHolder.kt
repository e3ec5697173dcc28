package com.squareup.api.salesreport

/**
 * Holds how much detail the sales report shown through the API may give; an employee whose
 * passcode was accepted for the report is granted the detail of their permissions.
 */
interface SalesReportDetailLevelHolder {
  fun grantPermissionToPinnedEmployee(employeeToken: String?)
}
