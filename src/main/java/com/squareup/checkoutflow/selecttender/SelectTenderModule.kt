package com.squareup.checkoutflow.selecttender

import com.squareup.checkoutflow.selecttender.tenderoption.AdditionalTenderOptions
import dagger.Binds
import dagger.Module

/**
 * The select-tender bindings: the tender options offered ahead of those of the device settings, and
 * the select-tender screen's workflow.
 */
@Module
abstract class SelectTenderModule {
  @Binds
  internal abstract fun provideAdditionalTenderOptions(
    additionalTenderOptions: RealAdditionalTenderOptions
  ): AdditionalTenderOptions

  @Binds
  internal abstract fun provideSelectTenderWorkflow(
    selectTenderWorkflow: RealSelectTenderWorkflow
  ): SelectTenderWorkflow
}
