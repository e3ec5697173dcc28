package com.squareup.securetouch;

import dagger.Provides;

/** Binds {@link NoTouchReporting} for the apps that take no touches on a card reader's screen. */
@dagger.Module
public abstract class NoTouchReportingModule {
  @Provides static TouchReporting provideNoTouchReporting() {
    return NoTouchReporting.INSTANCE;
  }
}
