/*
 * Dagger module that binds CheckoutWorkflowRunner to RealCheckoutWorkflowRunner for injection.
 */
package com.squareup.ui.main

import dagger.Binds
import dagger.Module

@Module
abstract class PosMainWorkflowModule {
  @Binds
  abstract fun providePosMainWorkflowRunner(
    runner: RealCheckoutWorkflowRunner
  ): CheckoutWorkflowRunner
}
