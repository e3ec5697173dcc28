/*
 * Dagger module that builds TerminalCheckoutsService through the @RetrofitConnect ServiceCreator
 * and publishes it under @RealService for variant modules to bind.
 */
package com.squareup.server.terminal.checkouts

import com.squareup.api.RealService
import com.squareup.api.RetrofitConnect
import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import dagger.Module
import dagger.Provides

/**
 * The provider for [TerminalCheckoutsService] is [SingleIn] the app scope.
 */
@Module
object CommonTerminalCheckoutsServiceModule {
  @Provides
  @SingleIn(AppScope::class)
  @RealService
  @JvmStatic
  fun provideCheckoutsService(
    @RetrofitConnect serviceCreator: ServiceCreator
  ): TerminalCheckoutsService =
    serviceCreator.create(TerminalCheckoutsService::class.java)
}
