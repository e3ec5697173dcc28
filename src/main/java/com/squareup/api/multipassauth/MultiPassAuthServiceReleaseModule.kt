/*
 * Makes the RealService instance from the included MultiPassAuthServiceModule the unqualified
 * SquareSyncMultiPassAuthService that injection sites receive.
 */
package com.squareup.api.multipassauth

import com.squareup.api.RealService
import dagger.Binds
import dagger.Module

@Module(includes = [MultiPassAuthServiceModule::class])
abstract class MultiPassAuthServiceReleaseModule {
    @Binds abstract fun bindSquareSyncMultiPassAuthService(
        @RealService realService: SquareSyncMultiPassAuthService
    ): SquareSyncMultiPassAuthService
}
