/*
 * Builds ReceiptValidator instances for Dagger from five providers. The constructor and create
 * only store the providers. Each get() call reads one value from every provider and hands them to
 * newInstance, which calls the ReceiptValidator constructor, so every get() returns a new object.
 */
package com.squareup.receipt;

import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.executor.StoppableSerialExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class ReceiptValidator_Factory implements Factory<ReceiptValidator> {
  private final Provider<StoppableSerialExecutor> loggedInExecutorProvider;

  /**
   * Both scheduler providers have the type Scheduler, so only argument position tells them apart.
   * Main comes before computation in the constructor, create and newInstance, and swapping them
   * would still compile.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> computationSchedulerProvider;

  private final Provider<BillListServiceHelper> billServiceProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  public ReceiptValidator_Factory(
      Provider<StoppableSerialExecutor> loggedInExecutorProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider,
      Provider<BillListServiceHelper> billServiceProvider,
      Provider<AccountStatusSettings> settingsProvider) {
    this.loggedInExecutorProvider = loggedInExecutorProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
    this.billServiceProvider = billServiceProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ReceiptValidator get() {
    // Providers are read in the same order as newInstance's parameters.
    return newInstance(loggedInExecutorProvider.get(), mainSchedulerProvider.get(),
        computationSchedulerProvider.get(), billServiceProvider.get(), settingsProvider.get());
  }

  public static ReceiptValidator_Factory create(
      Provider<StoppableSerialExecutor> loggedInExecutorProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider,
      Provider<BillListServiceHelper> billServiceProvider,
      Provider<AccountStatusSettings> settingsProvider) {
    return new ReceiptValidator_Factory(loggedInExecutorProvider, mainSchedulerProvider,
        computationSchedulerProvider, billServiceProvider, settingsProvider);
  }

  /**
   * Lets callers that already hold the five values build a ReceiptValidator without wrapping them
   * in providers.
   */
  public static ReceiptValidator newInstance(StoppableSerialExecutor loggedInExecutor,
      Scheduler mainScheduler, Scheduler computationScheduler, BillListServiceHelper billService,
      AccountStatusSettings settings) {
    return new ReceiptValidator(loggedInExecutor, mainScheduler, computationScheduler, billService,
        settings);
  }
}
