/*
 * Builds PendingCapturesLogger instances for Dagger from three providers. get pulls a value from
 * each provider on every call and passes them, in constructor order, to newInstance, which calls
 * the constructor directly; create only wraps the providers.
 */
package com.squareup.queue.sqlite;

import com.squareup.queue.QueueServiceStarter;
import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PendingCapturesSqliteQueue_PendingCapturesLogger_Factory
    implements Factory<PendingCapturesSqliteQueue.PendingCapturesLogger> {
  /**
   * Providers are stored rather than their values, so nothing is resolved until get runs.
   */
  private final Provider<PendingCapturesMonitor> pendingCapturesMonitorProvider;

  private final Provider<QueueServiceStarter> queueServiceStarterProvider;

  private final Provider<LocalSetting<Long>> lastQueueServiceStartProvider;

  public PendingCapturesSqliteQueue_PendingCapturesLogger_Factory(
      Provider<PendingCapturesMonitor> pendingCapturesMonitorProvider,
      Provider<QueueServiceStarter> queueServiceStarterProvider,
      Provider<LocalSetting<Long>> lastQueueServiceStartProvider) {
    this.pendingCapturesMonitorProvider = pendingCapturesMonitorProvider;
    this.queueServiceStarterProvider = queueServiceStarterProvider;
    this.lastQueueServiceStartProvider = lastQueueServiceStartProvider;
  }

  @Override
  public PendingCapturesSqliteQueue.PendingCapturesLogger get() {
    // Nothing is cached, so each call returns a new logger built from fresh provider values.
    return newInstance(
        pendingCapturesMonitorProvider.get(),
        queueServiceStarterProvider.get(),
        lastQueueServiceStartProvider.get());
  }

  public static PendingCapturesSqliteQueue_PendingCapturesLogger_Factory create(
      Provider<PendingCapturesMonitor> pendingCapturesMonitorProvider,
      Provider<QueueServiceStarter> queueServiceStarterProvider,
      Provider<LocalSetting<Long>> lastQueueServiceStartProvider) {
    return new PendingCapturesSqliteQueue_PendingCapturesLogger_Factory(
        pendingCapturesMonitorProvider, queueServiceStarterProvider, lastQueueServiceStartProvider);
  }

  /**
   * Usable when the three dependencies are already at hand; it only forwards them to the
   * constructor.
   */
  public static PendingCapturesSqliteQueue.PendingCapturesLogger newInstance(
      PendingCapturesMonitor pendingCapturesMonitor,
      QueueServiceStarter queueServiceStarter,
      LocalSetting<Long> lastQueueServiceStart) {
    return new PendingCapturesSqliteQueue.PendingCapturesLogger(
        pendingCapturesMonitor, queueServiceStarter, lastQueueServiceStart);
  }
}
