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

  @Provides static CardReaderListeners provideCardReaderListenersForRemoteReader() {
    return new RealCardReaderListeners();
  }
}
