/*
 * Release-variant binding that aliases the app-scoped @RealService TerminalCheckoutsService from
 * CommonTerminalCheckoutsServiceModule to the unqualified type.
 */
package com.squareup.server.terminal.checkouts

import com.squareup.api.RealService
import dagger.Binds
import dagger.Module

/**
 * Release-variant module. Provides the release [TerminalCheckoutsService]
 */
@Module(includes = [CommonTerminalCheckoutsServiceModule::class])
internal abstract class TerminalCheckoutsServiceReleaseModule {
  @Binds abstract fun bindCheckoutsService(
    @RealService realService: TerminalCheckoutsService
  ): TerminalCheckoutsService
}
