/*
 * Binds RealOnlineStoreRestrictions as the OnlineStoreRestrictions implementation, with one shared
 * instance per app scope.
 */
package com.squareup.onlinestore.restrictions

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import dagger.Binds
import dagger.Module

@Module
abstract class OnlineStoreRestrictionsReleaseModule {

  @SingleIn(AppScope::class)
  @Binds
  internal abstract fun bindRealOnlineStoreRestrictions(
    restrictions: RealOnlineStoreRestrictions
  ): OnlineStoreRestrictions
}
