/*
 * Builds an Rx2FileScheduler for Dagger by calling its constructor with the Executor its provider
 * returns. Each get() reads the provider and makes a new Rx2FileScheduler. No null check is
 * needed, since a constructor cannot return null.
 */
package com.squareup.thread;

import java.util.concurrent.Executor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Rx2FileScheduler_Factory implements Factory<Rx2FileScheduler> {
  private final Provider<Executor> fileThreadExecutorProvider;

  public Rx2FileScheduler_Factory(Provider<Executor> fileThreadExecutorProvider) {
    this.fileThreadExecutorProvider = fileThreadExecutorProvider;
  }

  @Override
  public Rx2FileScheduler get() {
    return newInstance(fileThreadExecutorProvider.get());
  }

  public static Rx2FileScheduler_Factory create(Provider<Executor> fileThreadExecutorProvider) {
    return new Rx2FileScheduler_Factory(fileThreadExecutorProvider);
  }

  public static Rx2FileScheduler newInstance(Executor fileThreadExecutor) {
    return new Rx2FileScheduler(fileThreadExecutor);
  }
}
