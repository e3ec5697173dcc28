/*
 * Dagger module that supplies the Weebly sync service and the checkout links repository. The
 * service is created once per app scope from the unauthenticated Retrofit service creator and
 * tagged RealService. The repository is assembled from account settings, the sync service and the
 * multi-pass auth service.
 */
package com.squareup.onlinestore.api

import com.squareup.api.RealService
import com.squareup.api.RetrofitWeeblyUnauthenticated
import com.squareup.api.ServiceCreator
import com.squareup.api.multipassauth.SquareSyncMultiPassAuthService
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.onlinestore.api.squaresync.WeeblySquareSyncService
import com.squareup.onlinestore.repository.CheckoutLinksRepository
import com.squareup.onlinestore.repository.RealCheckoutLinksRepository
import com.squareup.settings.server.AccountStatusSettings

import dagger.Module
import dagger.Provides

@Module
object OnlineStoreServiceModule {

  @Provides
  @SingleIn(AppScope::class)
  @RealService
  fun provideWeeblySquareSyncService(
    @RetrofitWeeblyUnauthenticated serviceCreator: ServiceCreator
  ): WeeblySquareSyncService = serviceCreator.create(WeeblySquareSyncService::class.java)

  /**
   * Unscoped, so each injection builds a new RealCheckoutLinksRepository. The unqualified service
   * parameter needs its own binding, such as the alias in OnlineStoreServiceReleaseModule.
   */
  @Provides
  fun provideRealCheckoutLinksRepository(
    accountStatusSettings: AccountStatusSettings,
    weeblySquareSyncService: WeeblySquareSyncService,
    multiPassAuthService: SquareSyncMultiPassAuthService
  ): CheckoutLinksRepository {
    return RealCheckoutLinksRepository(
        accountStatusSettings,
        weeblySquareSyncService,
        multiPassAuthService
    )
  }
}
