package com.squareup.customreport.data

import com.squareup.customreport.data.service.CustomReportServiceReleaseModule
import dagger.Module

/** The sales report's data in release builds: its custom report service is the server's. */
@Module(includes = [CustomReportServiceReleaseModule::class])
abstract class SalesReportDataReleaseModule
