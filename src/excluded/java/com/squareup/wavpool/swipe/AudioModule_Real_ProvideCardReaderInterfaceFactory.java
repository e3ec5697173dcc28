/*
 * Wraps a CardreaderNativeInterface in a CardReaderBridge through
 * AudioModule.Real.provideCardReaderInterface. It resolves the native interface on each get() call
 * and rejects a null result.
 */
package com.squareup.wavpool.swipe;

import com.squareup.cardreader.lcr.CardreaderNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioModule_Real_ProvideCardReaderInterfaceFactory
    implements Factory<CardReaderBridge> {
  private final Provider<CardreaderNativeInterface> cardreaderNativeProvider;

  public AudioModule_Real_ProvideCardReaderInterfaceFactory(
      Provider<CardreaderNativeInterface> cardreaderNativeProvider) {
    this.cardreaderNativeProvider = cardreaderNativeProvider;
  }

  @Override
  public CardReaderBridge get() {
    // Resolves the native interface now and passes it on as a plain value.
    return provideCardReaderInterface(cardreaderNativeProvider.get());
  }

  public static AudioModule_Real_ProvideCardReaderInterfaceFactory create(
      Provider<CardreaderNativeInterface> cardreaderNativeProvider) {
    return new AudioModule_Real_ProvideCardReaderInterfaceFactory(cardreaderNativeProvider);
  }

  public static CardReaderBridge provideCardReaderInterface(
      CardreaderNativeInterface cardreaderNative) {
    // A null CardReaderBridge becomes a NullPointerException with this message, so the
    // AudioBackend factory, which resolves this bridge, never gets null.
    return Preconditions.checkNotNull(AudioModule.Real.provideCardReaderInterface(cardreaderNative), "Cannot return null from a non-@Nullable @Provides method");
  }
}
