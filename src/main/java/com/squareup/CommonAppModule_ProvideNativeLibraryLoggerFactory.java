/*
 * Supplies the LibraryLoader.NativeLibraryLogger built by
 * CommonAppModule.provideNativeLibraryLogger from an OhSnapLogger. The logger provider is resolved
 * afresh on every get(), and a null result from the module causes a NullPointerException.
 */
package com.squareup;

import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.log.OhSnapLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonAppModule_ProvideNativeLibraryLoggerFactory
    implements Factory<LibraryLoader.NativeLibraryLogger> {
  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  public CommonAppModule_ProvideNativeLibraryLoggerFactory(
      Provider<OhSnapLogger> ohSnapLoggerProvider) {
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
  }

  @Override
  public LibraryLoader.NativeLibraryLogger get() {
    return provideNativeLibraryLogger(ohSnapLoggerProvider.get());
  }

  public static CommonAppModule_ProvideNativeLibraryLoggerFactory create(
      Provider<OhSnapLogger> ohSnapLoggerProvider) {
    return new CommonAppModule_ProvideNativeLibraryLoggerFactory(ohSnapLoggerProvider);
  }

  /**
   * Static path used when a caller already holds the OhSnapLogger.
   */
  public static LibraryLoader.NativeLibraryLogger provideNativeLibraryLogger(OhSnapLogger ohSnapLogger) {
    return Preconditions.checkNotNull(
        CommonAppModule.provideNativeLibraryLogger(ohSnapLogger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
