package com.squareup.depositschedule

import com.squareup.api.RealService
import dagger.Binds
import dagger.Module

/** In release builds the service is the real one, made with the authenticated service creator. */
@Module(includes = [DepositScheduleServiceMainModule::class])
abstract class DepositScheduleServiceReleaseModule {
  @Binds abstract fun bindDepositScheduleService(@RealService realService: DepositScheduleService): DepositScheduleService
}
