/*
 * Supplies the BleReceiverFactory binding. get() fetches the legacy backend, the sender, the
 * CardReaderInfo, the RealCardReaderListeners and the MainThread from their providers and passes
 * them to the static BleDeviceModule.provideBleReceiverFactory. No module instance is held, since
 * the method is static. Each get() call reads every provider again and null-checks what the module
 * returns.
 */
package com.squareup.cardreader.ble;

import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.RealCardReaderListeners;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BleDeviceModule_ProvideBleReceiverFactoryFactory implements Factory<BleReceiverFactory> {
  private final Provider<BleBackendLegacy> bleBackendProvider;

  private final Provider<BleSender> bleSenderProvider;

  private final Provider<CardReaderInfo> cardReaderInfoProvider;

  /**
   * Typed as RealCardReaderListeners, while the sender factory asks for the CardReaderListeners
   * type; the two are separate bindings in the graph.
   */
  private final Provider<RealCardReaderListeners> cardReaderListenersProvider;

  private final Provider<MainThread> mainThreadProvider;

  public BleDeviceModule_ProvideBleReceiverFactoryFactory(
      Provider<BleBackendLegacy> bleBackendProvider, Provider<BleSender> bleSenderProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<RealCardReaderListeners> cardReaderListenersProvider,
      Provider<MainThread> mainThreadProvider) {
    this.bleBackendProvider = bleBackendProvider;
    this.bleSenderProvider = bleSenderProvider;
    this.cardReaderInfoProvider = cardReaderInfoProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override public BleReceiverFactory get() {
    // The five providers are called in constructor order, each exactly once per get() call.
    return provideBleReceiverFactory(bleBackendProvider.get(), bleSenderProvider.get(), cardReaderInfoProvider.get(), cardReaderListenersProvider.get(), mainThreadProvider.get());
  }

  public static BleDeviceModule_ProvideBleReceiverFactoryFactory create(Provider<BleBackendLegacy> bleBackendProvider,
      Provider<BleSender> bleSenderProvider, Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<RealCardReaderListeners> cardReaderListenersProvider,
      Provider<MainThread> mainThreadProvider) {
    // Creator taking the same providers, in the same order, as the constructor.
    return new BleDeviceModule_ProvideBleReceiverFactoryFactory(bleBackendProvider, bleSenderProvider, cardReaderInfoProvider, cardReaderListenersProvider, mainThreadProvider);
  }

  /**
   * Proxies {@link BleDeviceModule#provideBleReceiverFactory(BleBackendLegacy, BleSender, CardReaderInfo, RealCardReaderListeners, MainThread)}.
   */
  public static BleReceiverFactory provideBleReceiverFactory(BleBackendLegacy bleBackend,
      BleSender bleSender, CardReaderInfo cardReaderInfo,
      RealCardReaderListeners cardReaderListeners, MainThread mainThread) {
    // Static module call; a null result throws NullPointerException carrying the message below.
    return Preconditions.checkNotNull(BleDeviceModule.provideBleReceiverFactory(bleBackend, bleSender, cardReaderInfo, cardReaderListeners, mainThread),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
