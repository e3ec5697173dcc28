/*
 * Supplies the update callback listener. get() resolves the firmware updater and returns its
 * internal listener through the module's static method, and a null listener is rejected.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the firmware updater's listener of the reader library's update callbacks.
 */
public final class CardReaderModule_ProvideFirmwareUpdateListenerFactory implements Factory<CardReaderDispatch.FirmwareUpdateListener> {
  private final Provider<FirmwareUpdater> firmwareUpdaterProvider;

  public CardReaderModule_ProvideFirmwareUpdateListenerFactory(
      Provider<FirmwareUpdater> firmwareUpdaterProvider) {
    this.firmwareUpdaterProvider = firmwareUpdaterProvider;
  }

  @Override public CardReaderDispatch.FirmwareUpdateListener get() {
    // Resolves the updater on each call and returns the listener it holds, not the updater itself.
    return provideFirmwareUpdateListener(firmwareUpdaterProvider.get());
  }

  public static CardReaderModule_ProvideFirmwareUpdateListenerFactory create(
      Provider<FirmwareUpdater> firmwareUpdaterProvider) {
    return new CardReaderModule_ProvideFirmwareUpdateListenerFactory(firmwareUpdaterProvider);
  }

  /** Proxies {@link CardReaderModule#provideFirmwareUpdateListener}. */
  public static CardReaderDispatch.FirmwareUpdateListener provideFirmwareUpdateListener(FirmwareUpdater firmwareUpdater) {
    // checkNotNull throws with the message below if getInternalListener returns null.
    return Preconditions.checkNotNull(CardReaderModule.provideFirmwareUpdateListener(firmwareUpdater),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
