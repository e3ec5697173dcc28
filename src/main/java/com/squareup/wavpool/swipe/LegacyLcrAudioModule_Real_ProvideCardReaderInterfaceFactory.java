/*
 * Wraps the native card reader interface in a CardReaderBridge for Dagger through
 * LegacyLcrAudioModule.Real. Each get() takes the native interface from its provider and delegates
 * to the module method. The provider is the only state this factory holds.
 */
package com.squareup.wavpool.swipe;

import com.squareup.cardreader.lcr.CardreaderNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that puts the native card reader behind a CardReaderBridge.
 */
public final class LegacyLcrAudioModule_Real_ProvideCardReaderInterfaceFactory implements Factory<CardReaderBridge> {
  private final Provider<CardreaderNativeInterface> cardreaderNativeProvider;

  public LegacyLcrAudioModule_Real_ProvideCardReaderInterfaceFactory(
      Provider<CardreaderNativeInterface> cardreaderNativeProvider) {
    this.cardreaderNativeProvider = cardreaderNativeProvider;
  }

  @Override
  public CardReaderBridge get() {
    return provideCardReaderInterface(cardreaderNativeProvider.get());
  }

  public static LegacyLcrAudioModule_Real_ProvideCardReaderInterfaceFactory create(Provider<CardreaderNativeInterface> cardreaderNativeProvider) {
    return new LegacyLcrAudioModule_Real_ProvideCardReaderInterfaceFactory(cardreaderNativeProvider);
  }

  public static CardReaderBridge provideCardReaderInterface(CardreaderNativeInterface cardreaderNative) {
    // The binding is not @Nullable, so a null from the module method throws a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(LegacyLcrAudioModule.Real.provideCardReaderInterface(cardreaderNative),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
