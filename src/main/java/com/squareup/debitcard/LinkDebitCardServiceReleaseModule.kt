package com.squareup.debitcard

import com.squareup.api.RealService
import dagger.Binds
import dagger.Module

/** In release builds the service is the real one, made with the authenticated service creator. */
@Module(includes = [LinkDebitCardServiceMainModule::class])
abstract class LinkDebitCardServiceReleaseModule {
  @Binds abstract fun bindLinkDebitCardService(@RealService realService: LinkDebitCardService): LinkDebitCardService
}
