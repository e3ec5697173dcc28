package com.squareup.checkoutflow.selecttender

import com.squareup.checkoutflow.selecttender.tenderoption.AdditionalTenderOptions
import dagger.Binds
import dagger.Module

/** The select-tender bindings: the tender options offered ahead of those of the device settings. */
@Module
abstract class SelectTenderModule {
  @Binds
  internal abstract fun provideAdditionalTenderOptions(
    additionalTenderOptions: RealAdditionalTenderOptions
  ): AdditionalTenderOptions
}
