/*
 * Dagger module that binds RealCustomerManagementSettings wherever CustomerManagementSettings is
 * injected.
 */
package com.squareup.crm

import dagger.Binds
import dagger.Module

@Module
abstract class RealCustomerManagementModule {
  @Binds internal abstract fun provideCustomerManagementSettings(
    settings: RealCustomerManagementSettings
  ): CustomerManagementSettings
}
