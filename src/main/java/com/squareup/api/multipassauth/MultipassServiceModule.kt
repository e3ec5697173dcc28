/*
 * Creates MultipassService from the authenticated Retrofit ServiceCreator under the RealService
 * qualifier; having no scope annotation, Dagger builds it anew for each request.
 */
package com.squareup.api.multipassauth

import com.squareup.api.RealService
import com.squareup.api.RetrofitAuthenticated
import com.squareup.api.ServiceCreator
import com.squareup.server.multipass.MultipassService
import dagger.Module
import dagger.Provides

@Module
object MultipassServiceModule {
  @Provides
  @RealService
  fun provideMultipassService(
    @RetrofitAuthenticated serviceCreator: ServiceCreator
  ): MultipassService {
    return serviceCreator.create(MultipassService::class.java)
  }
}
