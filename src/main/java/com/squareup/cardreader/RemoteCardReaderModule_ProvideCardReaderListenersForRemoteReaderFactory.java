/*
 * Supplies CardReaderListeners for the remote reader by delegating to RemoteCardReaderModule's
 * static provider. The factory has no dependencies, so create always returns the one shared
 * INSTANCE.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteCardReaderModule_ProvideCardReaderListenersForRemoteReaderFactory
    implements Factory<CardReaderListeners> {
  private static final RemoteCardReaderModule_ProvideCardReaderListenersForRemoteReaderFactory
      INSTANCE = new RemoteCardReaderModule_ProvideCardReaderListenersForRemoteReaderFactory();

  @Override
  public CardReaderListeners get() {
    return provideCardReaderListenersForRemoteReader();
  }

  public static RemoteCardReaderModule_ProvideCardReaderListenersForRemoteReaderFactory create() {
    return INSTANCE;
  }

  public static CardReaderListeners provideCardReaderListenersForRemoteReader() {
    // A null from the module method fails here with the given message through
    // Preconditions.checkNotNull instead of being injected.
    return Preconditions.checkNotNull(
        RemoteCardReaderModule.provideCardReaderListenersForRemoteReader(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
