package com.squareup.cardreader;

import dagger.Provides;

/**
 * The listeners a {@link RemoteCardReader} reports to: a set of its own, apart from the local
 * readers' listeners.
 */
@dagger.Module
public final class RemoteCardReaderModule {
  private RemoteCardReaderModule() {
  }

  // Local readers are numbered from 1 by RealCardReaderFactory, so 0 stays free for the remote one.
  @Provides static CardReaderId provideCardReaderId() {
    return new CardReaderId(0);
  }

  @Provides static CardReaderInfo provideCardReaderInfoForRemoteReader(CardReaderId cardReaderId) {
    return new CardReaderInfo(cardReaderId, CardReaderInfo.ConnectionType.RPC, null, "Remote Reader");
  }

  @Provides static CardReaderListeners provideCardReaderListenersForRemoteReader() {
    return new RealCardReaderListeners();
  }
}
