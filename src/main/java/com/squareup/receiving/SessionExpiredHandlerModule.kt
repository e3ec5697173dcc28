/*
 * Dagger module that supplies EventSinkSessionExpiredHandler wherever a
 * StandardReceiver.SessionExpiredHandler is injected.
 */
package com.squareup.receiving

import dagger.Binds
import dagger.Module

@Module
internal abstract class SessionExpiredHandlerModule {
  @Binds internal abstract fun bindSessionExpiredHandler(
    handler: EventSinkSessionExpiredHandler
  ): StandardReceiver.SessionExpiredHandler
}
