/*
 * Dagger factory that pulls a scheduler and a thread enforcer from their providers at each get()
 * and passes them to the RxWatchdog constructor; create() wraps the providers, while newInstance()
 * builds straight from given values.
 */
package com.squareup.util;

import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Builds a new RxWatchdog on every get(), so each holder arms and cancels its own timer.
 */
public final class RxWatchdog_Factory<T> implements Factory<RxWatchdog<T>> {
  private final Provider<Scheduler> schedulerProvider;
  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  public RxWatchdog_Factory(Provider<Scheduler> schedulerProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
  }

  @Override
  public RxWatchdog<T> get() {
    // The providers are asked anew on every call, so each watchdog gets whatever instances they
    // hand out at that moment.
    return newInstance(schedulerProvider.get(), threadEnforcerProvider.get());
  }

  public static <T> RxWatchdog_Factory<T> create(Provider<Scheduler> schedulerProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider) {
    return new RxWatchdog_Factory<T>(schedulerProvider, threadEnforcerProvider);
  }

  public static <T> RxWatchdog<T> newInstance(Scheduler scheduler, ThreadEnforcer threadEnforcer) {
    return new RxWatchdog<T>(scheduler, threadEnforcer);
  }
}
