/*
 * Dagger module that builds one InstantDepositsService per app scope through the authenticated
 * ServiceCreator. It tags the service @RealService, so injection points must ask for that
 * qualifier.
 */
package com.squareup.instantdeposit

import com.squareup.api.RealService
import com.squareup.api.RetrofitAuthenticated
import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.server.instantdeposits.InstantDepositsService
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

/**
 * Provides the [InstantDepositsService].
 */
@Module
object InstantDepositsServiceModule {
  @Provides
  @JvmStatic
  @RealService
  @SingleIn(AppScope::class)
  fun provideInstantDepositsService(@RetrofitAuthenticated serviceCreator: ServiceCreator): InstantDepositsService =
    serviceCreator.create(InstantDepositsService::class.java)
}
