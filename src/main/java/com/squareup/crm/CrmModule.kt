/*
 * Dagger bindings that supply the Real implementations wherever CustomerManagementSettings or
 * EmailCollectionSettings is injected.
 */
package com.squareup.crm

import dagger.Binds
import dagger.Module

@Module
abstract class CrmModule {
  @Binds
  internal abstract fun provideCustomerManagementSettings(settings: RealCustomerManagementSettings): CustomerManagementSettings
  @Binds
  internal abstract fun provideEmailCollectionSettings(settings: RealEmailCollectionSettings): EmailCollectionSettings
}
