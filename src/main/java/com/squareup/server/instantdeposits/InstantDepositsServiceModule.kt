/*
 * Dagger module that provides one app-scoped InstantDepositsService, created from the
 * authenticated ServiceCreator. It is tagged RealService so the release module can bind it as the
 * plain InstantDepositsService.
 */
package com.squareup.server.instantdeposits

import com.squareup.api.RealService
import com.squareup.api.RetrofitAuthenticated
import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn

import dagger.Module
import dagger.Provides

import kotlin.jvm.JvmStatic

@Module
internal object InstantDepositsServiceModule {
  @Provides @SingleIn(AppScope::class) @RealService @JvmStatic
  fun provideInstantDepositsService(
    @RetrofitAuthenticated serviceCreator: ServiceCreator
  ): InstantDepositsService = serviceCreator.create(
          InstantDepositsService::class.java)
}
