/*
 * Builds the PersistentFactory from three dependencies: the Gson, the file-thread Executor and the
 * MainThread. Every get() resolves all three providers and forwards them to
 * CommonAppModule.providePersistentFactory. A null factory is rejected with a
 * NullPointerException.
 */
package com.squareup;

import com.squareup.persistent.PersistentFactory;
import com.squareup.util.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class CommonAppModule_ProvidePersistentFactoryFactory implements Factory<PersistentFactory> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Executor> fileThreadExecutorProvider;

  private final Provider<MainThread> mainThreadProvider;

  public CommonAppModule_ProvidePersistentFactoryFactory(Provider<Gson> gsonProvider,
      Provider<Executor> fileThreadExecutorProvider, Provider<MainThread> mainThreadProvider) {
    this.gsonProvider = gsonProvider;
    this.fileThreadExecutorProvider = fileThreadExecutorProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public PersistentFactory get() {
    // The three get() calls run left to right, so the Gson is resolved first; none of the resolved
    // values is cached by this factory.
    return providePersistentFactory(gsonProvider.get(), fileThreadExecutorProvider.get(), mainThreadProvider.get());
  }

  public static CommonAppModule_ProvidePersistentFactoryFactory create(Provider<Gson> gsonProvider,
      Provider<Executor> fileThreadExecutorProvider, Provider<MainThread> mainThreadProvider) {
    return new CommonAppModule_ProvidePersistentFactoryFactory(gsonProvider, fileThreadExecutorProvider, mainThreadProvider);
  }

  /**
   * Argument order must match the module method: gson, then the file-thread executor, then the
   * main thread.
   */
  public static PersistentFactory providePersistentFactory(Gson gson, Executor fileThreadExecutor,
      MainThread mainThread) {
    return Preconditions.checkNotNull(CommonAppModule.providePersistentFactory(gson, fileThreadExecutor, mainThread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
