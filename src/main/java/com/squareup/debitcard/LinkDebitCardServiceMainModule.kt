/*
 * Dagger module that binds the app-scoped real LinkDebitCardService. It builds the service once
 * per app scope from the authenticated ServiceCreator.
 */
package com.squareup.debitcard

import com.squareup.api.RealService
import com.squareup.api.RetrofitAuthenticated
import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
object LinkDebitCardServiceMainModule {
  @SingleIn(AppScope::class)
  @Provides @JvmStatic
  @RealService fun provideLinkDebitCardService(
    @RetrofitAuthenticated serviceCreator: ServiceCreator
  ): LinkDebitCardService {
    return serviceCreator.create(LinkDebitCardService::class.java)
  }
}
