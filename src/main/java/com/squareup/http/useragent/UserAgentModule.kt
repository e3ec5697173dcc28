package com.squareup.http.useragent

import android.content.res.Resources
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.reader.api.R
import dagger.Module
import dagger.Provides

/** The User-Agent of the app's requests and the product name at its head. */
@Module
object UserAgentModule {
  @JvmStatic @Provides @UserAgentId
  fun provideUserAgentId(resources: Resources): String =
    resources.getString(R.string.user_agent_id)

  @JvmStatic @Provides @UserAgent @SingleIn(AppScope::class)
  fun provideUserAgent(userAgentProvider: UserAgentProvider): String =
    userAgentProvider.userAgentString
}
