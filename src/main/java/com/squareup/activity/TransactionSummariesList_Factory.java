/*
 * A Dagger Factory for TransactionSummariesList, built from a main Scheduler, a ThreadEnforcer and
 * a SelectedTransaction. get() resolves all three providers on each call and hands them to
 * newInstance(), so every call builds a new list object. Whether the SelectedTransaction is shared
 * depends on what its provider returns.
 */
package com.squareup.activity;

import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class TransactionSummariesList_Factory implements Factory<TransactionSummariesList> {
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ThreadEnforcer> mainThreadProvider;

  private final Provider<SelectedTransaction> selectedTransactionProvider;

  public TransactionSummariesList_Factory(Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> mainThreadProvider,
      Provider<SelectedTransaction> selectedTransactionProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.selectedTransactionProvider = selectedTransactionProvider;
  }

  @Override
  public TransactionSummariesList get() {
    // The providers are resolved in constructor argument order, and none of the resolved values is
    // kept by this factory.
    return newInstance(mainSchedulerProvider.get(), mainThreadProvider.get(), selectedTransactionProvider.get());
  }

  public static TransactionSummariesList_Factory create(Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> mainThreadProvider,
      Provider<SelectedTransaction> selectedTransactionProvider) {
    return new TransactionSummariesList_Factory(mainSchedulerProvider, mainThreadProvider, selectedTransactionProvider);
  }

  public static TransactionSummariesList newInstance(Scheduler mainScheduler,
      ThreadEnforcer mainThread, SelectedTransaction selectedTransaction) {
    return new TransactionSummariesList(mainScheduler, mainThread, selectedTransaction);
  }
}
