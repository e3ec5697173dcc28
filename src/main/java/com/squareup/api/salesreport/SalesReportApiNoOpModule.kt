/*
 * Supplies Dagger graphs with a no-op SalesReportDetailLevelHolder, building a new instance per
 * request.
 */
package com.squareup.api.salesreport

import dagger.Module
import dagger.Provides

@Module

object SalesReportApiNoOpModule {

  @Provides
  @JvmStatic
  fun provideSalesReportDetailLevelHolder(): SalesReportDetailLevelHolder {
    return NoOpSalesReportDetailLevelHolder()
  }
}
