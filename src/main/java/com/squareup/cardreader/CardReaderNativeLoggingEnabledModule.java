/*
 * Binds the NativeLoggingEnabled boolean to true for any component that installs this module.
 */
package com.squareup.cardreader;

import dagger.Provides;

/**
 * Enables {@link NativeLoggingEnabled}.
 */
@dagger.Module
public abstract class CardReaderNativeLoggingEnabledModule {
  @Provides @NativeLoggingEnabled static boolean provideNativeLoggingEnabled() {
    return true;
  }
}
