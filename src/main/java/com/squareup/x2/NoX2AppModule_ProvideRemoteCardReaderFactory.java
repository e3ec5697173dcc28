/*
 * Supplies a BranRemoteCardReader to the dependency graph. It fetches a CardReaderInfo and a
 * CardReaderId from their providers and hands both to NoX2AppModule.provideRemoteCardReader.
 */
package com.squareup.x2;

import com.squareup.cardreader.BranRemoteCardReader;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoX2AppModule_ProvideRemoteCardReaderFactory implements Factory<BranRemoteCardReader> {
  private final Provider<CardReaderInfo> cardReaderInfoProvider;

  private final Provider<CardReaderId> cardReaderIdProvider;

  public NoX2AppModule_ProvideRemoteCardReaderFactory(Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<CardReaderId> cardReaderIdProvider) {
    this.cardReaderInfoProvider = cardReaderInfoProvider;
    this.cardReaderIdProvider = cardReaderIdProvider;
  }

  @Override
  public BranRemoteCardReader get() {
    // Each call asks both providers again, so this factory caches no reader.
    return provideRemoteCardReader(cardReaderInfoProvider.get(), cardReaderIdProvider.get());
  }

  public static NoX2AppModule_ProvideRemoteCardReaderFactory create(Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<CardReaderId> cardReaderIdProvider) {
    return new NoX2AppModule_ProvideRemoteCardReaderFactory(cardReaderInfoProvider, cardReaderIdProvider);
  }

  public static BranRemoteCardReader provideRemoteCardReader(CardReaderInfo cardReaderInfo, CardReaderId cardReaderId) {
    // A null result from the module throws a NullPointerException with this message instead of
    // reaching the graph.
    return Preconditions.checkNotNull(NoX2AppModule.provideRemoteCardReader(cardReaderInfo, cardReaderId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
