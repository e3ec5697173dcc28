/*
 * A Dagger module that provides the app-scoped real CustomReportService, created from the
 * authenticated Retrofit service creator.
 */
package com.squareup.customreport.data.service

import com.squareup.api.RealService
import com.squareup.api.RetrofitAuthenticated
import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
internal object CustomReportServiceCommonModule {
  @RealService @SingleIn(AppScope::class) @Provides @JvmStatic fun provideRealCustomReportService(
    @RetrofitAuthenticated serviceCreator: ServiceCreator
  ): CustomReportService {
    return serviceCreator.create(CustomReportService::class.java)
  }
}
