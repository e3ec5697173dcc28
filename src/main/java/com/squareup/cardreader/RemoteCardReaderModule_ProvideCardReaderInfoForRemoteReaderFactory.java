/*
 * Supplies the remote reader's CardReaderInfo. get() takes the id from its provider and hands it
 * to the module method, which marks the reader as an RPC connection named Remote Reader.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls RemoteCardReaderModule.provideCardReaderInfoForRemoteReader on every get(); scoping, if any, belongs to the component.
 */
public final class RemoteCardReaderModule_ProvideCardReaderInfoForRemoteReaderFactory implements Factory<CardReaderInfo> {
  private final Provider<CardReaderId> cardReaderIdProvider;

  public RemoteCardReaderModule_ProvideCardReaderInfoForRemoteReaderFactory(Provider<CardReaderId> cardReaderIdProvider) {
    this.cardReaderIdProvider = cardReaderIdProvider;
  }

  @Override
  public CardReaderInfo get() {
    // The id provider is asked on every get(), so the info always uses the id it currently yields.
    return provideCardReaderInfoForRemoteReader(cardReaderIdProvider.get());
  }

  public static RemoteCardReaderModule_ProvideCardReaderInfoForRemoteReaderFactory create(Provider<CardReaderId> cardReaderIdProvider) {
    return new RemoteCardReaderModule_ProvideCardReaderInfoForRemoteReaderFactory(cardReaderIdProvider);
  }

  public static CardReaderInfo provideCardReaderInfoForRemoteReader(CardReaderId cardReaderId) {
    // A null from the module method fails here with the message given, instead of being passed on
    // to whatever injects the info.
    return Preconditions.checkNotNull(RemoteCardReaderModule.provideCardReaderInfoForRemoteReader(cardReaderId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
