/*
 * Builds the reader's BleBackendLegacy for Dagger by calling the static
 * BleDeviceModule.provideBleBackend with ten dependencies. At each get(), the card reader info,
 * executor, main thread, both native interfaces and timings are resolved to values. The listener,
 * connector, dispatch and pointer are handed over still unresolved. The constructor and create()
 * only store providers, so nothing is looked up until get() runs, and a null result is rejected.
 */
package com.squareup.cardreader.ble;

import com.squareup.cardreader.CardReaderConnector;
import com.squareup.cardreader.CardReaderDispatch;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderPointer;
import com.squareup.cardreader.lcr.BleBackendNativeInterface;
import com.squareup.cardreader.lcr.CardreaderNativeInterface;
import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.TmnTimings;
import java.util.concurrent.ExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the reader's BLE backend. Its listener, connector, dispatch and pointer stay
 * providers: each of them is built from the backend.
 */
public final class BleDeviceModule_ProvideBleBackendFactory implements Factory<BleBackendLegacy> {
  /**
   * Handed over as a Provider rather than an instance, so this get() never resolves the listener;
   * when that happens is left to provideBleBackend.
   */
  private final Provider<BleBackendLegacy.Listener> bleBackendListenerProvider;

  /**
   * Resolved on each get() and passed as a value, unlike the connector, dispatch and pointer
   * providers that follow it.
   */
  private final Provider<CardReaderInfo> cardReaderInfoProvider;

  private final Provider<CardReaderConnector> cardReaderConnectorProvider;

  private final Provider<CardReaderDispatch> cardReaderDispatchProvider;

  private final Provider<CardReaderPointer> cardReaderPointerProvider;

  /**
   * Resolved at get() time, so the backend receives whichever ExecutorService this provider yields
   * at that moment.
   */
  private final Provider<ExecutorService> lcrExecutorProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<BleBackendNativeInterface> bleBackendNativeInterfaceProvider;

  private final Provider<CardreaderNativeInterface> cardreaderNativeInterfaceProvider;

  private final Provider<TmnTimings> tmnTimingsProvider;

  public BleDeviceModule_ProvideBleBackendFactory(
      Provider<BleBackendLegacy.Listener> bleBackendListenerProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<CardReaderConnector> cardReaderConnectorProvider,
      Provider<CardReaderDispatch> cardReaderDispatchProvider,
      Provider<CardReaderPointer> cardReaderPointerProvider,
      Provider<ExecutorService> lcrExecutorProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<BleBackendNativeInterface> bleBackendNativeInterfaceProvider,
      Provider<CardreaderNativeInterface> cardreaderNativeInterfaceProvider,
      Provider<TmnTimings> tmnTimingsProvider) {
    this.bleBackendListenerProvider = bleBackendListenerProvider;
    this.cardReaderInfoProvider = cardReaderInfoProvider;
    this.cardReaderConnectorProvider = cardReaderConnectorProvider;
    this.cardReaderDispatchProvider = cardReaderDispatchProvider;
    this.cardReaderPointerProvider = cardReaderPointerProvider;
    this.lcrExecutorProvider = lcrExecutorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.bleBackendNativeInterfaceProvider = bleBackendNativeInterfaceProvider;
    this.cardreaderNativeInterfaceProvider = cardreaderNativeInterfaceProvider;
    this.tmnTimingsProvider = tmnTimingsProvider;
  }

  /**
   * Resolves six providers in argument order and forwards the other four untouched. The factory
   * keeps no instance of its own, so a second get() resolves them again and calls the module
   * method again.
   */
  @Override public BleBackendLegacy get() {
    return provideBleBackend(bleBackendListenerProvider, cardReaderInfoProvider.get(), cardReaderConnectorProvider, cardReaderDispatchProvider, cardReaderPointerProvider, lcrExecutorProvider.get(), mainThreadProvider.get(), bleBackendNativeInterfaceProvider.get(), cardreaderNativeInterfaceProvider.get(), tmnTimingsProvider.get());
  }

  /**
   * Static entry point for wiring the graph; it stores the ten providers and touches none of them.
   */
  public static BleDeviceModule_ProvideBleBackendFactory create(
      Provider<BleBackendLegacy.Listener> bleBackendListenerProvider,
      Provider<CardReaderInfo> cardReaderInfoProvider,
      Provider<CardReaderConnector> cardReaderConnectorProvider,
      Provider<CardReaderDispatch> cardReaderDispatchProvider,
      Provider<CardReaderPointer> cardReaderPointerProvider,
      Provider<ExecutorService> lcrExecutorProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<BleBackendNativeInterface> bleBackendNativeInterfaceProvider,
      Provider<CardreaderNativeInterface> cardreaderNativeInterfaceProvider,
      Provider<TmnTimings> tmnTimingsProvider) {
    return new BleDeviceModule_ProvideBleBackendFactory(bleBackendListenerProvider, cardReaderInfoProvider, cardReaderConnectorProvider, cardReaderDispatchProvider, cardReaderPointerProvider, lcrExecutorProvider, mainThreadProvider, bleBackendNativeInterfaceProvider, cardreaderNativeInterfaceProvider, tmnTimingsProvider);
  }

  /** Proxies {@link BleDeviceModule#provideBleBackend}. */
  public static BleBackendLegacy provideBleBackend(Provider<BleBackendLegacy.Listener> bleBackendListener, CardReaderInfo cardReaderInfo, Provider<CardReaderConnector> cardReaderConnector, Provider<CardReaderDispatch> cardReaderDispatch, Provider<CardReaderPointer> cardReaderPointer, ExecutorService lcrExecutor, MainThread mainThread, BleBackendNativeInterface bleBackendNativeInterface, CardreaderNativeInterface cardreaderNativeInterface, TmnTimings tmnTimings) {
    // A null from BleDeviceModule.provideBleBackend is turned into a NullPointerException carrying
    // this message instead of being handed into the graph.
    return Preconditions.checkNotNull(BleDeviceModule.provideBleBackend(bleBackendListener, cardReaderInfo, cardReaderConnector, cardReaderDispatch, cardReaderPointer, lcrExecutor, mainThread, bleBackendNativeInterface, cardreaderNativeInterface, tmnTimings),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
