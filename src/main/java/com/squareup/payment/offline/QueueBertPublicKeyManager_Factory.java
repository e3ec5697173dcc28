/*
 * Dagger factory for QueueBertPublicKeyManager. create keeps five providers, and each get() builds
 * a new manager through newInstance, resolving settings, analytics, main thread and clock at once.
 * The offline mode monitor is the exception: it is passed as a Lazy, so it is not obtained while
 * the manager is built.
 */
package com.squareup.payment.offline;

import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class QueueBertPublicKeyManager_Factory implements Factory<QueueBertPublicKeyManager> {
  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<StoreAndForwardAnalytics> analyticsProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  private final Provider<Clock> clockProvider;

  public QueueBertPublicKeyManager_Factory(Provider<AccountStatusSettings> settingsProvider, Provider<StoreAndForwardAnalytics> analyticsProvider, Provider<MainThread> mainThreadProvider, Provider<OfflineModeMonitor> offlineModeMonitorProvider, Provider<Clock> clockProvider) {
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public QueueBertPublicKeyManager get() {
    // DoubleCheck.lazy wraps the provider so the monitor is fetched on the manager's first
    // Lazy.get(), and that same Lazy then returns the same instance. Each get() here makes a fresh
    // Lazy, so two managers do not share that memo.
    return newInstance(settingsProvider.get(), analyticsProvider.get(), mainThreadProvider.get(), DoubleCheck.lazy(offlineModeMonitorProvider), clockProvider.get());
  }

  public static QueueBertPublicKeyManager_Factory create(Provider<AccountStatusSettings> settingsProvider, Provider<StoreAndForwardAnalytics> analyticsProvider, Provider<MainThread> mainThreadProvider, Provider<OfflineModeMonitor> offlineModeMonitorProvider, Provider<Clock> clockProvider) {
    return new QueueBertPublicKeyManager_Factory(settingsProvider, analyticsProvider, mainThreadProvider, offlineModeMonitorProvider, clockProvider);
  }

  /**
   * Takes the monitor already as a Lazy, so callers outside Dagger must wrap it themselves.
   */
  public static QueueBertPublicKeyManager newInstance(AccountStatusSettings settings, StoreAndForwardAnalytics analytics, MainThread mainThread, Lazy<OfflineModeMonitor> offlineModeMonitor, Clock clock) {
    return new QueueBertPublicKeyManager(settings, analytics, mainThread, offlineModeMonitor, clock);
  }
}
