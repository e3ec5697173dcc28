/*
 * Dagger module that binds EmoneyIconFactoryDark as the EmoneyIconFactory and provides
 * NightModeInflater as the @EmoneyPaymentProcessing inflater, which EmoneyViewFactory hands to the
 * payment processing screen.
 */
package com.squareup.checkoutflow.emoney

import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic
import shadow.com.squareup.workflow.InflaterDelegate

@Module
abstract class EmoneyPaymentProcessingScreenDarkModule {

  @Binds
  abstract fun bindEmoneyIconFactoryDark(emoneyIconFactoryDark: EmoneyIconFactoryDark): EmoneyIconFactory

  @Module
  companion object {
    @Provides
    @EmoneyPaymentProcessing
    @JvmStatic
    fun provideInflater(): InflaterDelegate {
      return NightModeInflater
    }
  }
}
