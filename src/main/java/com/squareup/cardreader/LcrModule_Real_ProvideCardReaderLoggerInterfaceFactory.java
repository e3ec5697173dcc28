/*
 * Produces a CardReaderLogBridge from a LogNativeInterface. get() resolves the native interface on
 * each call and passes it to the static provideCardReaderLoggerInterface. That method calls the
 * nested LcrModule.Real class and throws NullPointerException if the result is null.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.LogNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for LcrModule.Real.provideCardReaderLoggerInterface.
 * Each get() resolves the providers and asks the module again.
 */
public final class LcrModule_Real_ProvideCardReaderLoggerInterfaceFactory implements Factory<CardReaderLogBridge> {
  /**
   * Looked up anew on every get(), so each bridge is built from whatever LogNativeInterface the
   * provider yields at that moment.
   */
  private final Provider<LogNativeInterface> nativeInterfaceProvider;

  public LcrModule_Real_ProvideCardReaderLoggerInterfaceFactory(
      Provider<LogNativeInterface> nativeInterfaceProvider) {
    this.nativeInterfaceProvider = nativeInterfaceProvider;
  }

  @Override
  public CardReaderLogBridge get() {
    return provideCardReaderLoggerInterface(
        nativeInterfaceProvider.get());
  }

  public static LcrModule_Real_ProvideCardReaderLoggerInterfaceFactory create(
      Provider<LogNativeInterface> nativeInterfaceProvider) {
    return new LcrModule_Real_ProvideCardReaderLoggerInterfaceFactory(
        nativeInterfaceProvider);
  }

  /**
   * Static entry point for callers that already hold the native interface.
   */
  public static CardReaderLogBridge provideCardReaderLoggerInterface(
      LogNativeInterface nativeInterface) {
    return Preconditions.checkNotNull(
        LcrModule.Real.provideCardReaderLoggerInterface(nativeInterface),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
