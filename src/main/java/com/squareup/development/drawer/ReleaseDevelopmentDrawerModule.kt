package com.squareup.development.drawer

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet

/**
 * Release builds bind the release content view initializer and contribute no drawer sections.
 */
@Module
abstract class ReleaseDevelopmentDrawerModule {

  @Binds
  internal abstract fun bindContentViewInitializer(
    releaseContentViewInitializer: ReleaseContentViewInitializer
  ): ContentViewInitializer

  @Module
  companion object {
    /**
     * Empty set for release builds, so that Dagger can still inject the
     * Set<DevelopmentDrawerSection>.
     */
    @JvmStatic
    @Provides
    @ElementsIntoSet
    fun contributeAppInfoSection(): Set<DevelopmentDrawerSection> {
      // An empty contribution still declares the multibound set, so injecting
      // Set<DevelopmentDrawerSection> works without any sections.
      return emptySet()
    }
  }
}
