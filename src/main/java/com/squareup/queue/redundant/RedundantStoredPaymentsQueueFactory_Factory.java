/*
 * Dagger Factory that supplies RedundantStoredPaymentsQueueFactory instances. It holds one
 * Provider per constructor argument. Each get() call asks every provider for a value and passes
 * the values, in constructor order, to newInstance, which calls the @Inject constructor. create
 * wraps a set of providers in such a factory, and newInstance builds a queue factory directly from
 * ready values with no providers involved.
 */
package com.squareup.queue.redundant;

import android.app.Application;

import com.squareup.log.OhSnapLogger;
import com.squareup.queue.CorruptQueueHelper;
import com.squareup.queue.StoreAndForwardPaymentTaskConverter;
import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RedundantStoredPaymentsQueueFactory_Factory
    implements Factory<RedundantStoredPaymentsQueueFactory> {
  /**
   * Providers are stored rather than their values, so nothing is resolved until get() runs, and a
   * provider that returns fresh objects gives each new queue factory fresh dependencies.
   */
  private final Provider<Application> contextProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<Scheduler> fileSchedulerProvider;

  private final Provider<ThreadEnforcer> fileThreadEnforcerProvider;

  private final Provider<StoreAndForwardPaymentTaskConverter> converterProvider;

  private final Provider<CorruptQueueHelper> corruptQueueHelperProvider;

  public RedundantStoredPaymentsQueueFactory_Factory(
      Provider<Application> contextProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<Scheduler> fileSchedulerProvider,
      Provider<ThreadEnforcer> fileThreadEnforcerProvider,
      Provider<StoreAndForwardPaymentTaskConverter> converterProvider,
      Provider<CorruptQueueHelper> corruptQueueHelperProvider) {
    this.contextProvider = contextProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.fileSchedulerProvider = fileSchedulerProvider;
    this.fileThreadEnforcerProvider = fileThreadEnforcerProvider;
    this.converterProvider = converterProvider;
    this.corruptQueueHelperProvider = corruptQueueHelperProvider;
  }

  /**
   * Builds a new RedundantStoredPaymentsQueueFactory on every call, asking the providers in
   * argument order: context, logger, scheduler, enforcer, converter, helper.
   */
  @Override
  public RedundantStoredPaymentsQueueFactory get() {
    return newInstance(
        contextProvider.get(),
        ohSnapLoggerProvider.get(),
        fileSchedulerProvider.get(),
        fileThreadEnforcerProvider.get(),
        converterProvider.get(),
        corruptQueueHelperProvider.get());
  }

  public static RedundantStoredPaymentsQueueFactory_Factory create(
      Provider<Application> contextProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<Scheduler> fileSchedulerProvider,
      Provider<ThreadEnforcer> fileThreadEnforcerProvider,
      Provider<StoreAndForwardPaymentTaskConverter> converterProvider,
      Provider<CorruptQueueHelper> corruptQueueHelperProvider) {
    return new RedundantStoredPaymentsQueueFactory_Factory(
        contextProvider,
        ohSnapLoggerProvider,
        fileSchedulerProvider,
        fileThreadEnforcerProvider,
        converterProvider,
        corruptQueueHelperProvider);
  }

  /**
   * Arguments go straight to the constructor in the same order. The file-thread qualifiers on the
   * scheduler and the enforcer are not repeated here, so the providers passed to create must
   * already yield file-thread instances.
   */
  public static RedundantStoredPaymentsQueueFactory newInstance(
      Application context,
      OhSnapLogger ohSnapLogger,
      Scheduler fileScheduler,
      ThreadEnforcer fileThreadEnforcer,
      StoreAndForwardPaymentTaskConverter converter,
      CorruptQueueHelper corruptQueueHelper) {
    return new RedundantStoredPaymentsQueueFactory(
        context,
        ohSnapLogger,
        fileScheduler,
        fileThreadEnforcer,
        converter,
        corruptQueueHelper);
  }
}
