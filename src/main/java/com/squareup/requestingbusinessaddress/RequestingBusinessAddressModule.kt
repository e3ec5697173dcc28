package com.squareup.requestingbusinessaddress

import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.squareup.settings.LoggedInSettings
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

/** Whether the signed-in user has answered the request for the business address (false until then). */
@Module
abstract class RequestingBusinessAddressModule {
  @Module
  companion object {
    @Provides
    @JvmStatic
    fun provideHasUserResolvedBusinessAddress(
      @LoggedInSettings preferences: RxSharedPreferences
    ): Preference<Boolean> = preferences.getBoolean("has-user-resolved-business-address", false)
  }
}
