/*
 * Supplies the CardReaderConnector binding. get() fetches a CardReaderContext, the CardReaderHub
 * and the MainThread from their providers and passes them to the static
 * BleDeviceModule.provideCardReaderConnector. The factory holds only providers, no module
 * instance. It builds anew on each get() call and throws if the module returns null.
 */
package com.squareup.cardreader.ble;

import com.squareup.cardreader.CardReaderConnector;
import com.squareup.cardreader.CardReaderContext;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BleDeviceModule_ProvideCardReaderConnectorFactory implements Factory<CardReaderConnector> {
  private final Provider<CardReaderContext> cardReaderContextProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<MainThread> mainThreadProvider;

  /**
   * Providers are stored unresolved; none is called until get() runs.
   */
  public BleDeviceModule_ProvideCardReaderConnectorFactory(
      Provider<CardReaderContext> cardReaderContextProvider,
      Provider<CardReaderHub> cardReaderHubProvider, Provider<MainThread> mainThreadProvider) {
    this.cardReaderContextProvider = cardReaderContextProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override public CardReaderConnector get() {
    // Providers are read left to right: context, hub, then main thread.
    return provideCardReaderConnector(cardReaderContextProvider.get(), cardReaderHubProvider.get(), mainThreadProvider.get());
  }

  public static BleDeviceModule_ProvideCardReaderConnectorFactory create(
      Provider<CardReaderContext> cardReaderContextProvider,
      Provider<CardReaderHub> cardReaderHubProvider, Provider<MainThread> mainThreadProvider) {
    return new BleDeviceModule_ProvideCardReaderConnectorFactory(cardReaderContextProvider, cardReaderHubProvider, mainThreadProvider);
  }

  /**
   * Proxies {@link BleDeviceModule#provideCardReaderConnector(CardReaderContext, CardReaderHub, MainThread)}.
   */
  public static CardReaderConnector provideCardReaderConnector(
      CardReaderContext cardReaderContext, CardReaderHub cardReaderHub, MainThread mainThread) {
    // Static call, so no module state is involved; a null result throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(BleDeviceModule.provideCardReaderConnector(cardReaderContext, cardReaderHub, mainThread),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
