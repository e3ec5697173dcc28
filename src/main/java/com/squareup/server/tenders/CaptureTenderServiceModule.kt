/*
 * Dagger module that builds the live CaptureTenderService through the @Proto ServiceCreator and
 * exposes it under @RealService.
 */
package com.squareup.server.tenders

import com.squareup.api.Proto
import com.squareup.api.RealService
import com.squareup.api.ServiceCreator
import dagger.Module
import dagger.Provides

@Module
object CaptureTenderServiceModule {
  /**
   * This provider has no scope annotation, so Dagger calls create again for each injection.
   */
  @Provides @RealService @JvmStatic
  fun provideCaptureTendersService(
    @Proto serviceCreator: ServiceCreator
  ): CaptureTenderService =
    serviceCreator.create(CaptureTenderService::class.java)
}
