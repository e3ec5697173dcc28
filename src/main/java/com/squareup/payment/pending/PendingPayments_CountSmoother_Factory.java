/*
 * Dagger factory that builds PendingPayments.CountSmoother from providers for the main scheduler,
 * the forwarded payment manager and the stored payment, pending capture and local payment
 * monitors. create and the constructor only keep the five providers and call none of them. get
 * pulls one value from each provider and passes them to newInstance, which calls the CountSmoother
 * constructor directly in the same argument order. The factory itself keeps no instance, so every
 * call to get builds a new CountSmoother.
 */
package com.squareup.payment.pending;

import com.squareup.payment.offline.ForwardedPaymentManager;
import com.squareup.queue.sqlite.LocalPaymentsMonitor;
import com.squareup.queue.sqlite.PendingCapturesMonitor;
import com.squareup.queue.sqlite.StoredPaymentsMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class PendingPayments_CountSmoother_Factory implements Factory<PendingPayments.CountSmoother> {
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ForwardedPaymentManager> forwardedPaymentManagerProvider;

  private final Provider<StoredPaymentsMonitor> storedPaymentsMonitorProvider;

  private final Provider<PendingCapturesMonitor> pendingCapturesMonitorProvider;

  private final Provider<LocalPaymentsMonitor> localPaymentsMonitorProvider;

  public PendingPayments_CountSmoother_Factory(Provider<Scheduler> mainSchedulerProvider,
      Provider<ForwardedPaymentManager> forwardedPaymentManagerProvider,
      Provider<StoredPaymentsMonitor> storedPaymentsMonitorProvider,
      Provider<PendingCapturesMonitor> pendingCapturesMonitorProvider, Provider<LocalPaymentsMonitor> localPaymentsMonitorProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.forwardedPaymentManagerProvider = forwardedPaymentManagerProvider;
    this.storedPaymentsMonitorProvider = storedPaymentsMonitorProvider;
    this.pendingCapturesMonitorProvider = pendingCapturesMonitorProvider;
    this.localPaymentsMonitorProvider = localPaymentsMonitorProvider;
  }

  @Override
  public PendingPayments.CountSmoother get() {
    // Each call asks every provider for a value and builds a new CountSmoother from them.
    return newInstance(mainSchedulerProvider.get(), forwardedPaymentManagerProvider.get(), storedPaymentsMonitorProvider.get(), pendingCapturesMonitorProvider.get(), localPaymentsMonitorProvider.get());
  }

  public static PendingPayments_CountSmoother_Factory create(
      Provider<Scheduler> mainSchedulerProvider, Provider<ForwardedPaymentManager> forwardedPaymentManagerProvider,
      Provider<StoredPaymentsMonitor> storedPaymentsMonitorProvider,
      Provider<PendingCapturesMonitor> pendingCapturesMonitorProvider,
      Provider<LocalPaymentsMonitor> localPaymentsMonitorProvider) {
    return new PendingPayments_CountSmoother_Factory(mainSchedulerProvider, forwardedPaymentManagerProvider, storedPaymentsMonitorProvider, pendingCapturesMonitorProvider, localPaymentsMonitorProvider);
  }

  public static PendingPayments.CountSmoother newInstance(Scheduler mainScheduler,
      ForwardedPaymentManager forwardedPaymentManager, StoredPaymentsMonitor storedPaymentsMonitor, PendingCapturesMonitor pendingCapturesMonitor,
      LocalPaymentsMonitor localPaymentsMonitor) {
    // Arguments go to the constructor in the order it declares them: scheduler, forwarded payment
    // manager, then the stored payment, pending capture and local payment monitors.
    return new PendingPayments.CountSmoother(mainScheduler, forwardedPaymentManager, storedPaymentsMonitor, pendingCapturesMonitor, localPaymentsMonitor);
  }
}
