package com.squareup.server.tenders

import com.squareup.api.RealService
import dagger.Binds
import dagger.Module

/** Release builds route the plain CaptureTenderService binding to the real, network-backed one. */
@Module(includes = [CaptureTenderServiceModule::class])
abstract class ReleaseCaptureTendersModule {
  @Binds
  abstract fun bindCaptureTenderService(@RealService service: CaptureTenderService): CaptureTenderService
}
