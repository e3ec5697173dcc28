package com.squareup.communications

import dagger.Binds
import dagger.Module

/**
 * Provides the real versions of objects related to communications, for use in the release builds.
 *
 * We are including [CommunicationsCommonModule], which provides a real implementation of
 * [CommunicationsService], which is injected into [RealMessageResolver].
 */
@Module(
    includes = [
        CommunicationsCommonModule::class
    ]
)
/**
 * Release builds bind the real resolver, which needs the service that the included common module
 * provides.
 */
abstract class CommunicationsReleaseModule {
  /**
   * Requests for the resolver are satisfied by the real one.
   */
  @Binds
  abstract fun bindMessageResolver(
    realMessageResolver: RealMessageResolver
  ): MessageResolver
}
