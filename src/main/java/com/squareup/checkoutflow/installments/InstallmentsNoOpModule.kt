/*
 * Supplies Dagger bindings for four installments types so that classes depending on them can still
 * be built. The three delegated objects fail only when one of their methods is called, not when
 * they are injected.
 */
package com.squareup.checkoutflow.installments

import com.squareup.util.allMethodsThrowUnsupportedOperation
import dagger.Module
import dagger.Provides
import shadow.com.squareup.workflow.AbstractViewFactory

/**
 * Stand-in bindings for the installments flow; every method of the provided objects throws
 * [UnsupportedOperationException], and the view factory has no bindings.
 */
@Module
object InstallmentsNoOpModule {
  /**
   * Injection always succeeds; any call on this workflow throws.
   */
  @Provides
  @JvmStatic
  fun provideInstallmentsWorkflow(): InstallmentsWorkflow =
    object : InstallmentsWorkflow by allMethodsThrowUnsupportedOperation() {}

  /**
   * Unlike the other three providers, this one has no throwing delegate: it returns an
   * AbstractViewFactory built with no bindings.
   */
  @Provides
  @JvmStatic
  fun provideInstallmentsViewFactory(): InstallmentsViewFactory {
    return object : AbstractViewFactory(), InstallmentsViewFactory {}
  }

  /**
   * Any request for a tender option throws.
   */
  @Provides
  @JvmStatic
  fun provideInstallmentsTenderOptionFactory(): InstallmentsTenderOptionFactory =
    object : InstallmentsTenderOptionFactory by allMethodsThrowUnsupportedOperation() {}

  /**
   * Every helper method throws.
   */
  @Provides
  @JvmStatic
  fun provideInstallmentsCardEntryScreenDataHelper(): InstallmentsCardEntryScreenDataHelper =
    object : InstallmentsCardEntryScreenDataHelper by allMethodsThrowUnsupportedOperation() {}
}
