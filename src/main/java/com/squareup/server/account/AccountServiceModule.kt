/*
 * Supplies a single app-scoped AccountService. It is built by the authenticated ServiceCreator and
 * tagged @RealService, so that release bindings can expose it without a qualifier.
 */
package com.squareup.server.account

import com.squareup.api.RealService
import com.squareup.api.RetrofitAuthenticated
import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn

import dagger.Module
import dagger.Provides

import kotlin.jvm.JvmStatic

@Module
object AccountServiceModule {
	@JvmStatic
	@Provides
	@SingleIn(AppScope::class)
	@RealService
	fun provideAccountService(
		@RetrofitAuthenticated serviceCreator: ServiceCreator
	): AccountService =
		serviceCreator.create(AccountService::class.java)
}
