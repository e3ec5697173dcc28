/*
 * Dagger module that builds one app-scoped RolodexService by having the authenticated
 * ServiceCreator create it. The result carries the RealService qualifier, so the release module
 * can bind it to the plain type.
 */
package com.squareup.server.crm

import com.squareup.api.RealService
import com.squareup.api.RetrofitAuthenticated
import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn

import dagger.Module
import dagger.Provides

import kotlin.jvm.JvmStatic

@Module
internal object RolodexServiceMainModule {
  @Provides @SingleIn(AppScope::class) @RealService @JvmStatic
  fun provideRolodexService(@RetrofitAuthenticated serviceCreator: ServiceCreator): RolodexService {
    return serviceCreator.create(RolodexService::class.java)
  }
}
