/*
 * Dagger module that binds the workflow InflaterDelegate under the EmoneyPaymentProcessing
 * qualifier and binds EmoneyIconFactory to the light factory.
 */
package com.squareup.checkoutflow.emoney.wiring

import com.squareup.checkoutflow.emoney.EmoneyIconFactory
import com.squareup.checkoutflow.emoney.EmoneyIconFactoryLight
import com.squareup.checkoutflow.emoney.EmoneyPaymentProcessing
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic
import shadow.com.squareup.workflow.InflaterDelegate

@Module
object EmoneyPaymentProcessingScreenModule {

  /**
   * The qualifier keeps this binding apart from any unqualified InflaterDelegate binding.
   */
  @EmoneyPaymentProcessing
  @Provides
  @JvmStatic
  @Suppress("UNUSED")
  fun provideInflater(): InflaterDelegate {
    return InflaterDelegate.Real
  }

  /**
   * Provides the light-mode icon factory.
   */
  @Provides
  @JvmStatic
  fun provideEmoneyIconFactory(): EmoneyIconFactory = EmoneyIconFactoryLight
}
