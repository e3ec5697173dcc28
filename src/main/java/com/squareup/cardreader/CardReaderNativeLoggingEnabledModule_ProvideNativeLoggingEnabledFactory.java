/*
 * Supplies the NativeLoggingEnabled value from CardReaderNativeLoggingEnabledModule, boxing its
 * true result when asked through get.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;

public final class CardReaderNativeLoggingEnabledModule_ProvideNativeLoggingEnabledFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideNativeLoggingEnabled();
  }

  public static CardReaderNativeLoggingEnabledModule_ProvideNativeLoggingEnabledFactory create() {
    // Returns one shared instance; the nested holder class is initialized on first use, so the
    // instance is created lazily and without locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideNativeLoggingEnabled() {
    return CardReaderNativeLoggingEnabledModule.provideNativeLoggingEnabled();
  }

  private static final class InstanceHolder {
    private static final CardReaderNativeLoggingEnabledModule_ProvideNativeLoggingEnabledFactory INSTANCE = new CardReaderNativeLoggingEnabledModule_ProvideNativeLoggingEnabledFactory();
  }
}
