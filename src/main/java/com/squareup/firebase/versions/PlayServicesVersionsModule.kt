/*
 * Binds PlayServicesVersions to RealPlayServicesVersions, so injecting the interface gets the
 * package-manager reader.
 */
package com.squareup.firebase.versions

import dagger.Binds
import dagger.Module

@Module
abstract class PlayServicesVersionsModule {
  @Binds abstract fun bindPlayServicesVersions(real: RealPlayServicesVersions): PlayServicesVersions
}
