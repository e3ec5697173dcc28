/*
 * Dagger factory for RxCallbacks; get() pulls a Scheduler from the provider on each call, so every
 * call returns a new instance. newInstance skips the provider for callers already holding a
 * scheduler.
 */
package com.squareup.util;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class RxCallbacks_Factory implements Factory<RxCallbacks> {
  private final Provider<Scheduler> computationSchedulerProvider;

  public RxCallbacks_Factory(Provider<Scheduler> computationSchedulerProvider) {
    this.computationSchedulerProvider = computationSchedulerProvider;
  }

  @Override
  public RxCallbacks get() {
    return newInstance(computationSchedulerProvider.get());
  }

  public static RxCallbacks_Factory create(Provider<Scheduler> computationSchedulerProvider) {
    return new RxCallbacks_Factory(computationSchedulerProvider);
  }

  public static RxCallbacks newInstance(Scheduler computationScheduler) {
    return new RxCallbacks(computationScheduler);
  }
}
