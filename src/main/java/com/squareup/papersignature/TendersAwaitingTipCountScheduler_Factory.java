/*
 * Builds TendersAwaitingTipCountScheduler instances for dependency injection by holding one
 * Provider per constructor argument and resolving them on demand. create wraps the four providers
 * in a factory, get asks each provider for a value and hands the results to newInstance, and
 * newInstance calls the scheduler's constructor directly, so code that already holds the
 * dependencies can skip the providers.
 */
package com.squareup.papersignature;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TendersAwaitingTipCountScheduler_Factory
    implements Factory<TendersAwaitingTipCountScheduler> {
  private final Provider<PaperSignatureBatchRetryingService> paperSignatureServiceProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<PaperSignatureSettings> paperSignatureSettingsProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  public TendersAwaitingTipCountScheduler_Factory(
      Provider<PaperSignatureBatchRetryingService> paperSignatureServiceProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<PaperSignatureSettings> paperSignatureSettingsProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    this.paperSignatureServiceProvider = paperSignatureServiceProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.paperSignatureSettingsProvider = paperSignatureSettingsProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
  }

  @Override
  public TendersAwaitingTipCountScheduler get() {
    // Each call asks every provider again and constructs a new scheduler, so repeated calls yield
    // distinct instances with separate listener sets and polling state; any sharing of one
    // scheduler must be arranged outside this factory.
    return newInstance(paperSignatureServiceProvider.get(),
        mainThreadProvider.get(),
        paperSignatureSettingsProvider.get(),
        connectivityMonitorProvider.get());
  }

  public static TendersAwaitingTipCountScheduler_Factory create(
      Provider<PaperSignatureBatchRetryingService> paperSignatureServiceProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<PaperSignatureSettings> paperSignatureSettingsProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    return new TendersAwaitingTipCountScheduler_Factory(paperSignatureServiceProvider,
        mainThreadProvider,
        paperSignatureSettingsProvider,
        connectivityMonitorProvider);
  }

  /**
   * Argument order matches the scheduler's constructor, which reads the monitor's internet state
   * stream once at construction.
   */
  public static TendersAwaitingTipCountScheduler newInstance(
      PaperSignatureBatchRetryingService paperSignatureService,
      MainThread mainThread,
      PaperSignatureSettings paperSignatureSettings,
      ConnectivityMonitor connectivityMonitor) {
    return new TendersAwaitingTipCountScheduler(paperSignatureService,
        mainThread,
        paperSignatureSettings,
        connectivityMonitor);
  }
}
