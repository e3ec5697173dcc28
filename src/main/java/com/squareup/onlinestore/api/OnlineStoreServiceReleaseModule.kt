/*
 * Makes the RealService Weebly sync service the unqualified binding by including its providing
 * module and aliasing it with Binds.
 */
package com.squareup.onlinestore.api

import com.squareup.api.RealService
import com.squareup.onlinestore.api.squaresync.WeeblySquareSyncService

import dagger.Binds
import dagger.Module

@Module(includes = [OnlineStoreServiceModule::class])
abstract class OnlineStoreServiceReleaseModule {

  @Binds
  abstract fun bindWeeblySquareSyncService(
    @RealService realService: WeeblySquareSyncService
  ): WeeblySquareSyncService
}
