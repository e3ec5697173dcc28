/*
 * Binds the @RealService RemoveTenderService from the included RemoveTenderServiceModule as the
 * unqualified RemoveTenderService that other code injects.
 */
package com.squareup.server.tenders

import com.squareup.api.RealService
import com.squareup.tenders.RemoveTenderService
import dagger.Binds
import dagger.Module

@Module(includes = [RemoveTenderServiceModule::class])
internal abstract class ReleaseRemoveTenderServiceModule {
  @Binds abstract fun bindTicketsService(@RealService service: RemoveTenderService): RemoveTenderService
}
