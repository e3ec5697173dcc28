/*
 * A Dagger Factory for SelectedTransaction. get() reads a main Scheduler and a ThreadEnforcer from
 * their providers and passes both to the constructor, so each call builds a new object. create()
 * wraps the providers into a factory, and newInstance() builds an instance from values that are
 * already resolved.
 */
package com.squareup.activity;

import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SelectedTransaction_Factory implements Factory<SelectedTransaction> {
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ThreadEnforcer> mainThreadProvider;

  public SelectedTransaction_Factory(Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> mainThreadProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public SelectedTransaction get() {
    // The providers are read in constructor argument order on every call; nothing is cached here.
    return newInstance(mainSchedulerProvider.get(), mainThreadProvider.get());
  }

  public static SelectedTransaction_Factory create(Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> mainThreadProvider) {
    return new SelectedTransaction_Factory(mainSchedulerProvider, mainThreadProvider);
  }

  public static SelectedTransaction newInstance(Scheduler mainScheduler,
      ThreadEnforcer mainThread) {
    return new SelectedTransaction(mainScheduler, mainThread);
  }
}
