/*
 * Dagger factory for DefaultPersistentFactory that holds one provider per constructor argument and
 * builds a new instance on each get().
 */
package com.squareup.persistent;

import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class DefaultPersistentFactory_Factory implements Factory<DefaultPersistentFactory> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Executor> fileThreadExecutorProvider;

  private final Provider<MainThread> mainThreadExecutorProvider;

  public DefaultPersistentFactory_Factory(
      Provider<Gson> gsonProvider,
      Provider<Executor> fileThreadExecutorProvider,
      Provider<MainThread> mainThreadExecutorProvider) {
    this.gsonProvider = gsonProvider;
    this.fileThreadExecutorProvider = fileThreadExecutorProvider;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
  }

  @Override
  public DefaultPersistentFactory get() {
    // Each provider is read once per call, in constructor order: Gson, the file-thread executor,
    // then the main-thread executor.
    return newInstance(
        gsonProvider.get(), fileThreadExecutorProvider.get(), mainThreadExecutorProvider.get());
  }

  public static DefaultPersistentFactory_Factory create(
      Provider<Gson> gsonProvider,
      Provider<Executor> fileThreadExecutorProvider,
      Provider<MainThread> mainThreadExecutorProvider) {
    return new DefaultPersistentFactory_Factory(
        gsonProvider, fileThreadExecutorProvider, mainThreadExecutorProvider);
  }

  /**
   * Builds from values given directly and bypasses the providers.
   */
  public static DefaultPersistentFactory newInstance(
      Gson gson, Executor fileThreadExecutor, MainThread mainThreadExecutor) {
    return new DefaultPersistentFactory(gson, fileThreadExecutor, mainThreadExecutor);
  }
}
