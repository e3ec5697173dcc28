package com.squareup.server.crm

import com.squareup.api.RealService

import dagger.Binds
import dagger.Module

import kotlin.PublishedApi

/**
 * Binds the real instance to the RolodexService API in release builds.
 */
@Module(includes = [RolodexServiceMainModule::class])
internal abstract class RolodexServiceReleaseModule {
  /**
   * Exposes the RealService instance as the plain RolodexService binding used by injectors.
   */
  @Binds @PublishedApi internal abstract fun bindRolodexService(
    @RealService realService: RolodexService
  ): RolodexService
}
