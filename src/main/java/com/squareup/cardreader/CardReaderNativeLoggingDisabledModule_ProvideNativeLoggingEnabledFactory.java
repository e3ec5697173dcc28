/*
 * Supplies the NativeLoggingEnabled value from CardReaderNativeLoggingDisabledModule, boxing its
 * false result when asked through get.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;

public final class CardReaderNativeLoggingDisabledModule_ProvideNativeLoggingEnabledFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideNativeLoggingEnabled();
  }

  public static CardReaderNativeLoggingDisabledModule_ProvideNativeLoggingEnabledFactory create() {
    // Returns one shared instance; the nested holder class is initialized on first use, so the
    // instance is created lazily and without locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideNativeLoggingEnabled() {
    return CardReaderNativeLoggingDisabledModule.provideNativeLoggingEnabled();
  }

  private static final class InstanceHolder {
    private static final CardReaderNativeLoggingDisabledModule_ProvideNativeLoggingEnabledFactory INSTANCE = new CardReaderNativeLoggingDisabledModule_ProvideNativeLoggingEnabledFactory();
  }
}
