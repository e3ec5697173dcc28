/*
 * Dagger module that binds RealEmailCollectionSettings wherever EmailCollectionSettings is
 * injected.
 */
package com.squareup.crm

import dagger.Binds
import dagger.Module

@Module
abstract class RealEmailCollectionSettingsModule {
  @Binds internal abstract fun provideEmailCollectionSettings(
    settings: RealEmailCollectionSettings
  ): EmailCollectionSettings
}
