/*
 * Builds CardReaderOracle instances for dependency injection by holding one Provider per
 * constructor argument and resolving them all when an instance is requested. create stores the
 * providers, get pulls a value from each one in constructor order, and newInstance passes those
 * values straight to the constructor. Each get call constructs a new oracle. The caller still has
 * to call initialize on it before readerStates returns a stream, and destroy to remove its
 * listeners and subscriptions.
 */
package com.squareup.ui.settings.paymentdevices;

import com.squareup.cardreader.BranRemoteCardReader;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.dipper.FirmwareUpdateDispatcher;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class CardReaderOracle_Factory implements Factory<CardReaderOracle> {
  private final Provider<CardReaderHub> cardReaderHubProvider;
  private final Provider<FirmwareUpdateDispatcher> firmwareUpdateDispatcherProvider;
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;
  private final Provider<BranRemoteCardReader> branRemoteCardReaderProvider;
  private final Provider<StoredCardReaders> storedCardReadersProvider;
  private final Provider<CardReaderListeners> cardReaderListenersProvider;
  private final Provider<Clock> clockProvider;
  /**
   * The oracle debounces its combined reader states on the scheduler this provider yields.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  public CardReaderOracle_Factory(
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<FirmwareUpdateDispatcher> firmwareUpdateDispatcherProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<BranRemoteCardReader> branRemoteCardReaderProvider,
      Provider<StoredCardReaders> storedCardReadersProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<Clock> clockProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.firmwareUpdateDispatcherProvider = firmwareUpdateDispatcherProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.branRemoteCardReaderProvider = branRemoteCardReaderProvider;
    this.storedCardReadersProvider = storedCardReadersProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.clockProvider = clockProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public CardReaderOracle get() {
    return newInstance(
        cardReaderHubProvider.get(),
        firmwareUpdateDispatcherProvider.get(),
        connectivityMonitorProvider.get(),
        branRemoteCardReaderProvider.get(),
        storedCardReadersProvider.get(),
        cardReaderListenersProvider.get(),
        clockProvider.get(),
        mainSchedulerProvider.get());
  }

  /**
   * Only stores the providers, so no dependency is resolved until get is called.
   */
  public static CardReaderOracle_Factory create(
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<FirmwareUpdateDispatcher> firmwareUpdateDispatcherProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<BranRemoteCardReader> branRemoteCardReaderProvider,
      Provider<StoredCardReaders> storedCardReadersProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<Clock> clockProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new CardReaderOracle_Factory(
        cardReaderHubProvider,
        firmwareUpdateDispatcherProvider,
        connectivityMonitorProvider,
        branRemoteCardReaderProvider,
        storedCardReadersProvider,
        cardReaderListenersProvider,
        clockProvider,
        mainSchedulerProvider);
  }

  /**
   * Calls the constructor directly with already resolved instances, so an oracle can be built
   * without any providers.
   */
  public static CardReaderOracle newInstance(
      CardReaderHub cardReaderHub,
      FirmwareUpdateDispatcher firmwareUpdateDispatcher,
      ConnectivityMonitor connectivityMonitor,
      BranRemoteCardReader branRemoteCardReader,
      StoredCardReaders storedCardReaders,
      CardReaderListeners cardReaderListeners,
      Clock clock,
      Scheduler mainScheduler) {
    return new CardReaderOracle(
        cardReaderHub,
        firmwareUpdateDispatcher,
        connectivityMonitor,
        branRemoteCardReader,
        storedCardReaders,
        cardReaderListeners,
        clock,
        mainScheduler);
  }
}
