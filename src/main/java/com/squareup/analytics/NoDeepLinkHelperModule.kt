/*
 * Binds NoDeepLinkHelper as the DeepLinkHelper implementation that Dagger injects.
 */
package com.squareup.analytics

import dagger.Binds
import dagger.Module

@Module
abstract class NoDeepLinkHelperModule {
  @Binds
  internal abstract fun NoDeepLinkHelper.provideDeepLinkHelper(): DeepLinkHelper
}
