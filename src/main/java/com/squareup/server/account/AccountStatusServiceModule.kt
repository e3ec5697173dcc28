/*
 * Supplies a single app-scoped AccountStatusService tagged @RealService. Unlike AccountService, it
 * is created through the unauthenticated ServiceCreator, and a release module rebinds it without a
 * qualifier.
 */
package com.squareup.server.account

import com.squareup.api.RealService
import com.squareup.api.RetrofitUnauthenticated
import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.server.accountstatus.AccountStatusService

import dagger.Module
import dagger.Provides

import kotlin.jvm.JvmStatic

@Module
object AccountStatusServiceModule {
	@JvmStatic
	@Provides
	@SingleIn(AppScope::class)
	@RealService
	fun provideDebuggableAccountStatusService(
		@RetrofitUnauthenticated serviceCreator: ServiceCreator
	): AccountStatusService =
		serviceCreator.create(AccountStatusService::class.java)
}
