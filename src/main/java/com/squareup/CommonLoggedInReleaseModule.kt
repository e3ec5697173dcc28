/*
 * Dagger module that pulls the common logged-in module together with the Prod and Release variants
 * of the payment, printing, sales report and tender capture and removal modules. It also adds one
 * binding of its own for image downloading.
 */
package com.squareup

import com.squareup.customreport.data.SalesReportDataReleaseModule
import com.squareup.merchantimages.SingleImagePicassoFactory
import com.squareup.payment.PaymentModule
import com.squareup.print.RegisterPrintModule
import com.squareup.server.tenders.ReleaseCaptureTendersModule
import com.squareup.server.tenders.ReleaseRemoveTenderServiceModule

import dagger.Binds
import dagger.Module

// The module that the common logged-in dependencies need for a regular prod app.
@Module(includes = [CommonLoggedInModule::class, PaymentModule.Prod::class, RegisterPrintModule.Prod::class, SalesReportDataReleaseModule::class, ReleaseCaptureTendersModule::class, ReleaseRemoveTenderServiceModule::class])
abstract class CommonLoggedInReleaseModule {
  /**
   * Any injection point that asks for SingleImagePicassoFactory.DownloaderFactory receives the
   * OkHttp3DownloaderFactory instance. No code runs here, so Dagger must be able to build that
   * class itself.
   */
  @Binds
  abstract fun provideSingleImagePicassoDownloaderFactory(
    factory: SingleImagePicassoFactory.OkHttp3DownloaderFactory
  ): SingleImagePicassoFactory.DownloaderFactory
}
