/*
 * A Dagger module that provides the logged-in user's boolean preference for front-of-transaction
 * loyalty. The value is stored under a fixed key and defaults to true when unset. It is qualified
 * so that only injection sites asking for that qualifier receive it.
 */
package com.squareup.loyalty.impl.wiring

import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.squareup.loyalty.impl.LoyaltyFrontOfTransactionSettingPreference
import com.squareup.settings.LoggedInSettings
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
object LoyaltyPreferencesModule {
  @Provides @JvmStatic @LoyaltyFrontOfTransactionSettingPreference
  fun provideLoyaltyFrontOfTransactionEnabledPreference(
    @LoggedInSettings preferences: RxSharedPreferences
  ): Preference<Boolean> = preferences.getBoolean("loyalty-front-of-transaction-enabled", true)
}
