/*
 * Provides a single app-wide MerchantProfileService, built by the authenticated ServiceCreator and
 * bound under the RealService qualifier rather than as the bare type.
 */
package com.squareup.merchantprofile

import com.squareup.api.RealService
import com.squareup.api.RetrofitAuthenticated
import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn

import dagger.Module
import dagger.Provides

@Module
object MerchantProfileServiceModule {

  @SingleIn(AppScope::class)
  @RealService
  @Provides
  @JvmStatic fun provideMerchantProfileService(
    @RetrofitAuthenticated serviceCreator: ServiceCreator
  ) = serviceCreator.create(MerchantProfileService::class.java)
}
