/*
 * A Dagger module that binds the LoyaltySettings interface to RealLoyaltySettings, so injections
 * receive the account-status-backed implementation.
 */
package com.squareup.loyalty.impl.wiring

import com.squareup.loyalty.impl.RealLoyaltySettings
import com.squareup.settings.server.LoyaltySettings
import dagger.Binds
import dagger.Module

@Module
abstract class LoyaltySettingsModule {
  @Binds
  abstract fun provideLoyaltySettings(settings: RealLoyaltySettings): LoyaltySettings
}
