/*
 * Dagger factory for ReaderEventLogger, holding one provider per dependency. get resolves each
 * provider and passes the results to newInstance, which calls the logger's constructor; create is
 * the static form of the constructor. The card reader oracle is the exception: its provider itself
 * is passed through unresolved, so the logger receives it and decides when to look the oracle up.
 */
package com.squareup.log;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.InternetStatusMonitor;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderEventLogger_Factory implements Factory<ReaderEventLogger> {
  /**
   * Providers are kept rather than resolved values, so dependencies are drawn each time a logger
   * is built, not when the factory is created.
   */
  private final Provider<Analytics> analyticsProvider;
  private final Provider<OhSnapLogger> ohSnapLoggerProvider;
  private final Provider<CardReaderHub> cardReaderHubProvider;
  private final Provider<ReaderSessionIds> readerSessionIdsProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<MainThread> mainThreadProvider;
  private final Provider<CardReaderListeners> cardReaderListenersProvider;
  private final Provider<CardReaderOracle> cardReaderOracleProvider;
  private final Provider<BluetoothUtils> bluetoothUtilsProvider;
  private final Provider<InternetStatusMonitor> internetStatusMonitorProvider;
  private final Provider<AclConnectionLoggingHelper> aclConnectionLoggingHelperProvider;

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public ReaderEventLogger_Factory(Provider<Analytics> analyticsProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<ReaderSessionIds> readerSessionIdsProvider,
      Provider<Clock> clockProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<InternetStatusMonitor> internetStatusMonitorProvider,
      Provider<AclConnectionLoggingHelper> aclConnectionLoggingHelperProvider) {
    this.analyticsProvider = analyticsProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.readerSessionIdsProvider = readerSessionIdsProvider;
    this.clockProvider = clockProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.cardReaderOracleProvider = cardReaderOracleProvider;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.internetStatusMonitorProvider = internetStatusMonitorProvider;
    this.aclConnectionLoggingHelperProvider = aclConnectionLoggingHelperProvider;
  }

  @Override
  public ReaderEventLogger get() {
    // Every call constructs a new logger; whether the dependencies are shared across calls depends
    // on how each provider is scoped.
    return newInstance(analyticsProvider.get(),
        ohSnapLoggerProvider.get(),
        cardReaderHubProvider.get(),
        readerSessionIdsProvider.get(),
        clockProvider.get(),
        mainThreadProvider.get(),
        cardReaderListenersProvider.get(),
        cardReaderOracleProvider,
        bluetoothUtilsProvider.get(),
        internetStatusMonitorProvider.get(),
        aclConnectionLoggingHelperProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor with the same eleven providers in the same
   * order.
   */
  public static ReaderEventLogger_Factory create(Provider<Analytics> analyticsProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<ReaderSessionIds> readerSessionIdsProvider,
      Provider<Clock> clockProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<InternetStatusMonitor> internetStatusMonitorProvider,
      Provider<AclConnectionLoggingHelper> aclConnectionLoggingHelperProvider) {
    return new ReaderEventLogger_Factory(analyticsProvider, ohSnapLoggerProvider,
        cardReaderHubProvider, readerSessionIdsProvider, clockProvider, mainThreadProvider,
        cardReaderListenersProvider, cardReaderOracleProvider, bluetoothUtilsProvider,
        internetStatusMonitorProvider, aclConnectionLoggingHelperProvider);
  }

  /**
   * Builds a logger directly from already resolved dependencies plus the oracle provider; the
   * arguments are forwarded positionally, so their order must match the ReaderEventLogger
   * constructor.
   */
  public static ReaderEventLogger newInstance(Analytics analytics, OhSnapLogger ohSnapLogger,
      CardReaderHub cardReaderHub, ReaderSessionIds readerSessionIds, Clock clock,
      MainThread mainThread, CardReaderListeners cardReaderListeners,
      Provider<CardReaderOracle> cardReaderOracleProvider, BluetoothUtils bluetoothUtils,
      InternetStatusMonitor internetStatusMonitor,
      AclConnectionLoggingHelper aclConnectionLoggingHelper) {
    // No extra logic: the constructed logger receives exactly these arguments.
    return new ReaderEventLogger(analytics, ohSnapLogger, cardReaderHub, readerSessionIds, clock,
        mainThread, cardReaderListeners, cardReaderOracleProvider, bluetoothUtils,
        internetStatusMonitor, aclConnectionLoggingHelper);
  }
}
