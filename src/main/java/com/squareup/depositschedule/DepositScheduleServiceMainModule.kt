/*
 * Supplies one app-scoped DepositScheduleService under the @RealService qualifier, built by
 * passing the interface class to the @RetrofitAuthenticated ServiceCreator.
 */
package com.squareup.depositschedule

import com.squareup.api.RealService
import com.squareup.api.RetrofitAuthenticated
import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import dagger.Module
import dagger.Provides

@Module
object DepositScheduleServiceMainModule {
  @Provides
  @SingleIn(AppScope::class)
  @RealService
  @JvmStatic
  fun provideDepositScheduleService(
    @RetrofitAuthenticated serviceCreator: ServiceCreator
  ): DepositScheduleService = serviceCreator.create(DepositScheduleService::class.java)
}
