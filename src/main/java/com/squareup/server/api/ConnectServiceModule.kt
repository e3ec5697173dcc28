/*
 * Dagger module that builds one app-scoped ConnectService from the service creator qualified with
 * @RetrofitConnect.
 */
package com.squareup.server.api

import com.squareup.api.RealService
import com.squareup.api.RetrofitConnect
import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
internal object ConnectServiceModule {
  @JvmStatic @Provides @RealService @SingleIn(AppScope::class)
  fun provideConnectService(
    @RetrofitConnect serviceCreator: ServiceCreator,
  ): ConnectService = serviceCreator.create(ConnectService::class.java)
}
