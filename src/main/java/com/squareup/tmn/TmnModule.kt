/*
 * Binds each of three TMN interfaces to its Real implementation, so injecting an interface yields
 * the class Dagger builds for it.
 */
package com.squareup.tmn

import dagger.Binds
import dagger.Module

/** The e-money (TMN) payment workflows of the main activity. */
@Module
abstract class TmnModule {
  @Binds internal abstract fun bindTmnObservablesHelper(
    helper: RealTmnObservablesHelper
  ): TmnObservablesHelper

  @Binds internal abstract fun bindTmnStarterWorkflow(
    workflow: RealTmnStarterWorkflow
  ): TmnStarterWorkflow

  @Binds internal abstract fun bindTmnTransactionWorkflow(
    workflow: RealTmnTransactionWorkflow
  ): TmnTransactionWorkflow
}
