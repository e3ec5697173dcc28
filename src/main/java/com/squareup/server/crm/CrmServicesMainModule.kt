/*
 * Dagger module that provides the two CRM Retrofit services, RolodexService and DialogueService,
 * each created once per app scope from the authenticated service creator.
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
internal object CrmServicesMainModule {
  @JvmStatic @Provides @RealService @SingleIn(AppScope::class)
  fun provideRolodexService(
    @RetrofitAuthenticated serviceCreator: ServiceCreator
  ): RolodexService = serviceCreator.create(RolodexService::class.java)

  @JvmStatic @Provides @RealService @SingleIn(AppScope::class)
  fun provideDialogueService(
    @RetrofitAuthenticated serviceCreator: ServiceCreator
  ): DialogueService = serviceCreator.create(DialogueService::class.java)
}
