package com.squareup.android.util

import com.squareup.util.Clock
import dagger.Module
import dagger.Provides

/**
 * Dagger module that provides an [Clock] singleton.
 */
@Module
object ClockModule {
  @Provides
  fun provideClock(): Clock {
    // Every injection site shares the single DefaultClock object.
    return DefaultClock
  }
}
