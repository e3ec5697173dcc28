package com.squareup.merchantprofile

import com.squareup.api.RealService
import dagger.Binds
import dagger.Module

/** In release builds the service is the real one, made with the authenticated service creator. */
@Module(includes = [MerchantProfileServiceModule::class])
abstract class MerchantProfileServiceReleaseModule {
  @Binds abstract fun bindMerchantProfileService(@RealService realService: MerchantProfileService): MerchantProfileService
}
