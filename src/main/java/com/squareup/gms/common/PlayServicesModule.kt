/*
 * Lets Dagger inject the process-wide GoogleApiAvailability instance instead of callers fetching
 * it through getInstance themselves.
 */
package com.squareup.gms.common

import com.google.android.gms.common.GoogleApiAvailability
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
object PlayServicesModule {

  @Provides
  @JvmStatic
  fun provideGoogleApiAvailability(): GoogleApiAvailability {
    return GoogleApiAvailability.getInstance()
  }
}
