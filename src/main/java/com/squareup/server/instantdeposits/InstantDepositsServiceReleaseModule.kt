package com.squareup.server.instantdeposits

import com.squareup.api.RealService

import dagger.Binds
import dagger.Module

import kotlin.PublishedApi

/**
 * Binds the real instance to the Instant Deposits API in release builds.
 */
@Module(includes = [InstantDepositsServiceModule::class])
internal abstract class InstantDepositsServiceReleaseModule {
  /**
   * Makes the RealService instance the default InstantDepositsService in release builds.
   */
  @Binds @PublishedApi internal abstract fun bindInstantDepositsService(
    @RealService realService: InstantDepositsService
  ): InstantDepositsService
}
