/*
 * Builds a ReaderTypeProvider for Dagger from the CardReaderInfo. Each get() takes the info from
 * its provider and passes it to the module method, and nothing is cached in this factory.
 */
package com.squareup.wavpool.swipe;

import com.squareup.cardreader.CardReaderInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for LegacyLcrAudioModule.provideReaderTypeProvider.
 */
public final class LegacyLcrAudioModule_ProvideReaderTypeProviderFactory implements Factory<ReaderTypeProvider> {
  private final Provider<CardReaderInfo> cardReaderInfoProvider;

  public LegacyLcrAudioModule_ProvideReaderTypeProviderFactory(
      Provider<CardReaderInfo> cardReaderInfoProvider) {
    this.cardReaderInfoProvider = cardReaderInfoProvider;
  }

  @Override
  public ReaderTypeProvider get() {
    return provideReaderTypeProvider(cardReaderInfoProvider.get());
  }

  public static LegacyLcrAudioModule_ProvideReaderTypeProviderFactory create(Provider<CardReaderInfo> cardReaderInfoProvider) {
    return new LegacyLcrAudioModule_ProvideReaderTypeProviderFactory(cardReaderInfoProvider);
  }

  public static ReaderTypeProvider provideReaderTypeProvider(CardReaderInfo cardReaderInfo) {
    // The binding is not declared @Nullable, so a null from the module method throws a
    // NullPointerException with this message instead of being injected.
    return Preconditions.checkNotNull(LegacyLcrAudioModule.provideReaderTypeProvider(cardReaderInfo),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
