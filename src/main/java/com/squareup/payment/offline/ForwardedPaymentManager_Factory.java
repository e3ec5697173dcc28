/*
 * Dagger Factory that builds a ForwardedPaymentManager from six injected providers. Each get()
 * reads a fresh value from every provider and passes them to newInstance. That calls the injecting
 * constructor, which turns the provider and the user id into that user's stored payment setting.
 * The factory keeps nothing between calls, so whether one manager is shared depends on the
 * component's scoping.
 */
package com.squareup.payment.offline;

import com.squareup.badbus.BadBus;
import com.squareup.server.bills.StoreAndForwardBillService;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class ForwardedPaymentManager_Factory implements Factory<ForwardedPaymentManager> {
  /**
   * Each field is read only inside get(), so every manager receives whatever its provider returns
   * at that moment.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<MainThread> mainThreadProvider;
  private final Provider<BadBus> badBusProvider;
  private final Provider<StoreAndForwardBillService> storeAndForwardBillServiceProvider;
  private final Provider<ForwardedPaymentsProvider> forwardedPaymentsProvider;
  private final Provider<String> userIdProvider;

  public ForwardedPaymentManager_Factory(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<BadBus> badBusProvider,
      Provider<StoreAndForwardBillService> storeAndForwardBillServiceProvider,
      Provider<ForwardedPaymentsProvider> forwardedPaymentsProvider,
      Provider<String> userIdProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.badBusProvider = badBusProvider;
    this.storeAndForwardBillServiceProvider = storeAndForwardBillServiceProvider;
    this.forwardedPaymentsProvider = forwardedPaymentsProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public ForwardedPaymentManager get() {
    return newInstance(
        mainSchedulerProvider.get(),
        mainThreadProvider.get(),
        badBusProvider.get(),
        storeAndForwardBillServiceProvider.get(),
        forwardedPaymentsProvider.get(),
        userIdProvider.get());
  }

  /**
   * Static entry point that wraps the providers without reading any of them.
   */
  public static ForwardedPaymentManager_Factory create(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<BadBus> badBusProvider,
      Provider<StoreAndForwardBillService> storeAndForwardBillServiceProvider,
      Provider<ForwardedPaymentsProvider> forwardedPaymentsProvider,
      Provider<String> userIdProvider) {
    return new ForwardedPaymentManager_Factory(
        mainSchedulerProvider,
        mainThreadProvider,
        badBusProvider,
        storeAndForwardBillServiceProvider,
        forwardedPaymentsProvider,
        userIdProvider);
  }

  /**
   * Builds a manager from already-resolved values, bypassing the providers, so it can be called
   * directly with explicit arguments.
   */
  public static ForwardedPaymentManager newInstance(
      Scheduler mainScheduler,
      MainThread mainThread,
      BadBus badBus,
      StoreAndForwardBillService storeAndForwardBillService,
      ForwardedPaymentsProvider forwardedPaymentsProvider,
      String userId) {
    return new ForwardedPaymentManager(
        mainScheduler,
        mainThread,
        badBus,
        storeAndForwardBillService,
        forwardedPaymentsProvider,
        userId);
  }
}
