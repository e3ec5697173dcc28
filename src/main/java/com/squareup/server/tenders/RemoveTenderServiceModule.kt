/*
 * Dagger module that creates the live RemoveTenderService through the @Proto ServiceCreator and
 * tags it @RealService. ReleaseRemoveTenderServiceModule then aliases it to the unqualified type.
 */
package com.squareup.server.tenders

import com.squareup.api.Proto
import com.squareup.api.RealService
import com.squareup.api.ServiceCreator
import com.squareup.tenders.RemoveTenderService
import dagger.Module
import dagger.Provides

@Module
internal object RemoveTenderServiceModule {
  @Provides @RealService @JvmStatic
  fun provideRemoveTendersService(@Proto serviceCreator: ServiceCreator): RemoveTenderService =
    serviceCreator.create(RemoveTenderService::class.java)
}
