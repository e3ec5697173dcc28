/*
 * Dagger factory that builds a new Rx1FileScheduler on each get(), wrapping whatever Executor its
 * provider returns at that moment. create() wraps a provider, and newInstance() builds directly
 * from a given executor.
 */
package com.squareup.thread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class Rx1FileScheduler_Factory implements Factory<Rx1FileScheduler> {
  private final Provider<Executor> executorProvider;

  public Rx1FileScheduler_Factory(Provider<Executor> executorProvider) {
    this.executorProvider = executorProvider;
  }

  @Override
  public Rx1FileScheduler get() {
    // The executor is read fresh on each call, and no scheduler is cached here.
    return newInstance(executorProvider.get());
  }

  public static Rx1FileScheduler_Factory create(Provider<Executor> executorProvider) {
    return new Rx1FileScheduler_Factory(executorProvider);
  }

  public static Rx1FileScheduler newInstance(Executor executor) {
    return new Rx1FileScheduler(executor);
  }
}
