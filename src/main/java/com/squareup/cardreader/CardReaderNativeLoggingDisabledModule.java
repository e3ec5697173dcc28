/*
 * Binds the NativeLoggingEnabled boolean to false for any component that installs this module.
 */
package com.squareup.cardreader;

import dagger.Provides;

/**
 * Disables {@link NativeLoggingEnabled}.
 */
@dagger.Module
public abstract class CardReaderNativeLoggingDisabledModule {
  @Provides
  @NativeLoggingEnabled
  static boolean provideNativeLoggingEnabled() {
    return false;
  }
}
