/*
 * Binds the @RealService AccountService, which comes from the included AccountServiceModule, as
 * the plain unqualified AccountService type.
 */
package com.squareup.server.account

import com.squareup.api.RealService

import dagger.Binds
import dagger.Module

@Module(includes = [(AccountServiceModule::class)])
abstract class AccountServiceReleaseModule {
	@Binds
	abstract fun bindAccountService(
		@RealService realService: AccountService
	): AccountService
}
