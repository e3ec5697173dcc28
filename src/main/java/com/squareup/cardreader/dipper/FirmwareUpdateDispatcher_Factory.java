/*
 * Dagger factory that builds FirmwareUpdateDispatcher from eight providers. create only stores the
 * providers. get reads each provider once and passes the values through newInstance to the
 * constructor, so every get call constructs a new dispatcher, which registers itself with the hub
 * and pairing listeners. newInstance also lets a caller construct one from ready values without
 * providers.
 */
package com.squareup.cardreader.dipper;

import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.log.OhSnapLogger;
import com.squareup.log.ReaderEventLogger;
import com.squareup.log.UUIDGenerator;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirmwareUpdateDispatcher_Factory implements Factory<FirmwareUpdateDispatcher> {
  /**
   * Providers are stored rather than resolved, so no dependency is fetched until get runs.
   */
  private final Provider<FirmwareUpdateNotificationServiceStarter> firmwareUpdateNotificationServiceStarterProvider;

  private final Provider<CardReaderHub> cardReaderHubProvider;

  private final Provider<FirmwareUpdateService> firmwareUpdateServiceProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<ReaderEventLogger> firmwareUpdateLoggerProvider;

  private final Provider<UUIDGenerator> uuidGeneratorProvider;

  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  /**
   * Parameter order matches the dispatcher constructor: starter, hub, service, main thread,
   * OhSnapLogger, event logger, UUID generator, listeners.
   */
  public FirmwareUpdateDispatcher_Factory(
      Provider<FirmwareUpdateNotificationServiceStarter>
          firmwareUpdateNotificationServiceStarterProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<FirmwareUpdateService> firmwareUpdateServiceProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<ReaderEventLogger> firmwareUpdateLoggerProvider,
      Provider<UUIDGenerator> uuidGeneratorProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider) {
    this.firmwareUpdateNotificationServiceStarterProvider =
        firmwareUpdateNotificationServiceStarterProvider;
    this.cardReaderHubProvider = cardReaderHubProvider;
    this.firmwareUpdateServiceProvider = firmwareUpdateServiceProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.firmwareUpdateLoggerProvider = firmwareUpdateLoggerProvider;
    this.uuidGeneratorProvider = uuidGeneratorProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
  }

  @Override
  public FirmwareUpdateDispatcher get() {
    // Every provider's get is called on each invocation. Whether dependencies are shared depends
    // on the providers, but the dispatcher returned is always a new object.
    return newInstance(
        firmwareUpdateNotificationServiceStarterProvider.get(),
        cardReaderHubProvider.get(),
        firmwareUpdateServiceProvider.get(),
        mainThreadProvider.get(),
        ohSnapLoggerProvider.get(),
        firmwareUpdateLoggerProvider.get(),
        uuidGeneratorProvider.get(),
        cardReaderListenersProvider.get());
  }

  /**
   * Static entry point that does nothing beyond the constructor.
   */
  public static FirmwareUpdateDispatcher_Factory create(
      Provider<FirmwareUpdateNotificationServiceStarter>
          firmwareUpdateNotificationServiceStarterProvider,
      Provider<CardReaderHub> cardReaderHubProvider,
      Provider<FirmwareUpdateService> firmwareUpdateServiceProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<ReaderEventLogger> firmwareUpdateLoggerProvider,
      Provider<UUIDGenerator> uuidGeneratorProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider) {
    return new FirmwareUpdateDispatcher_Factory(
        firmwareUpdateNotificationServiceStarterProvider,
        cardReaderHubProvider,
        firmwareUpdateServiceProvider,
        mainThreadProvider,
        ohSnapLoggerProvider,
        firmwareUpdateLoggerProvider,
        uuidGeneratorProvider,
        cardReaderListenersProvider);
  }

  /**
   * Passes its arguments to the constructor in the same positional order, so any change to the
   * constructor's parameters must be mirrored here and in get.
   */
  public static FirmwareUpdateDispatcher newInstance(
      FirmwareUpdateNotificationServiceStarter firmwareUpdateNotificationServiceStarter,
      CardReaderHub cardReaderHub,
      FirmwareUpdateService firmwareUpdateService,
      MainThread mainThread,
      OhSnapLogger ohSnapLogger,
      ReaderEventLogger firmwareUpdateLogger,
      UUIDGenerator uuidGenerator,
      CardReaderListeners cardReaderListeners) {
    return new FirmwareUpdateDispatcher(
        firmwareUpdateNotificationServiceStarter,
        cardReaderHub,
        firmwareUpdateService,
        mainThread,
        ohSnapLogger,
        firmwareUpdateLogger,
        uuidGenerator,
        cardReaderListeners);
  }
}
