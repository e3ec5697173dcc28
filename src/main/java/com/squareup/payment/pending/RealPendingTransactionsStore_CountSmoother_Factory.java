/*
 * Supplies RealPendingTransactionsStore.CountSmoother objects through Dagger's Factory interface.
 * It keeps five providers: the main rx Scheduler, the forwarded payment manager, and the
 * stored-payments, pending-captures and local-payments monitors. get resolves each provider at
 * call time and passes the values to newInstance, which runs the CountSmoother constructor. A
 * Dagger Factory is also a javax.inject Provider, so an instance of this class can go anywhere a
 * Provider<CountSmoother> is expected.
 */
package com.squareup.payment.pending;

import com.squareup.payment.offline.ForwardedPaymentManager;
import com.squareup.payment.pending.RealPendingTransactionsStore.CountSmoother;
import com.squareup.queue.sqlite.LocalPaymentsMonitor;
import com.squareup.queue.sqlite.PendingCapturesMonitor;
import com.squareup.queue.sqlite.StoredPaymentsMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class RealPendingTransactionsStore_CountSmoother_Factory implements Factory<CountSmoother> {
  /**
   * Providers are only stored until get runs, so building the factory looks up no dependencies.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ForwardedPaymentManager> forwardedPaymentManagerProvider;

  private final Provider<StoredPaymentsMonitor> storedPaymentsMonitorProvider;

  private final Provider<PendingCapturesMonitor> pendingCapturesMonitorProvider;

  private final Provider<LocalPaymentsMonitor> localPaymentsMonitorProvider;

  public RealPendingTransactionsStore_CountSmoother_Factory(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ForwardedPaymentManager> forwardedPaymentManagerProvider,
      Provider<StoredPaymentsMonitor> storedPaymentsMonitorProvider,
      Provider<PendingCapturesMonitor> pendingCapturesMonitorProvider,
      Provider<LocalPaymentsMonitor> localPaymentsMonitorProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.forwardedPaymentManagerProvider = forwardedPaymentManagerProvider;
    this.storedPaymentsMonitorProvider = storedPaymentsMonitorProvider;
    this.pendingCapturesMonitorProvider = pendingCapturesMonitorProvider;
    this.localPaymentsMonitorProvider = localPaymentsMonitorProvider;
  }

  @Override
  public CountSmoother get() {
    // Providers are called in constructor-argument order, scheduler first. A new CountSmoother is
    // built on every call, even when the providers return the same objects.
    return newInstance(mainSchedulerProvider.get(), forwardedPaymentManagerProvider.get(), storedPaymentsMonitorProvider.get(), pendingCapturesMonitorProvider.get(), localPaymentsMonitorProvider.get());
  }

  /**
   * Takes its arguments in the same order as the constructor, so a factory built here is the same
   * as one built with new.
   */
  public static RealPendingTransactionsStore_CountSmoother_Factory create(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ForwardedPaymentManager> forwardedPaymentManagerProvider,
      Provider<StoredPaymentsMonitor> storedPaymentsMonitorProvider,
      Provider<PendingCapturesMonitor> pendingCapturesMonitorProvider,
      Provider<LocalPaymentsMonitor> localPaymentsMonitorProvider) {
    return new RealPendingTransactionsStore_CountSmoother_Factory(mainSchedulerProvider, forwardedPaymentManagerProvider, storedPaymentsMonitorProvider, pendingCapturesMonitorProvider, localPaymentsMonitorProvider);
  }

  public static CountSmoother newInstance(Scheduler mainScheduler,
      ForwardedPaymentManager forwardedPaymentManager,
      StoredPaymentsMonitor storedPaymentsMonitor, PendingCapturesMonitor pendingCapturesMonitor,
      LocalPaymentsMonitor localPaymentsMonitor) {
    // Static, so manual wiring or tests can build a CountSmoother from concrete objects without
    // wrapping them in providers.
    return new CountSmoother(mainScheduler, forwardedPaymentManager, storedPaymentsMonitor, pendingCapturesMonitor, localPaymentsMonitor);
  }
}
