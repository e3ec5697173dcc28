/*
 * Dagger module that binds RealMessagesRepository as the MessagesRepository handed to injection
 * sites.
 */
package com.squareup.communications

import dagger.Binds
import dagger.Module

/**
 * Binds the [MessagesRepository] implementation.
 */
@Module
abstract class CommunicationsDefaultModule {

  @Binds
  abstract fun bindMessagesRepository(
    realMessagesRepository: RealMessagesRepository
  ): MessagesRepository
}
