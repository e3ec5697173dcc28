package com.squareup.server.api

import com.squareup.api.RealService
import dagger.Binds
import dagger.Module

/** Release builds route the plain ConnectService binding to the real, network-backed instance. */
@Module(includes = [ConnectServiceModule::class])
internal abstract class ConnectServiceReleaseModule {
  @Binds abstract fun bindConnectService(@RealService realService: ConnectService): ConnectService
}
