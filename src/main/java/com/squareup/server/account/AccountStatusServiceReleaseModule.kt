/*
 * Exposes the @RealService AccountStatusService from the included AccountStatusServiceModule under
 * the unqualified type, so consumers can inject it without naming a qualifier.
 */
package com.squareup.server.account

import com.squareup.api.RealService
import com.squareup.server.accountstatus.AccountStatusService

import dagger.Binds
import dagger.Module

@Module(includes = [AccountStatusServiceModule::class])
abstract class AccountStatusServiceReleaseModule {
	@Binds
	abstract fun bindAccountStatusService(
		@RealService realService: AccountStatusService
	): AccountStatusService
}
