/*
 * Builds a LastBestLocationStore for injection. Four providers are held: the Gson, the directory
 * File, the PersistentFactory and the file thread Executor. Each get() call takes one value from
 * each of them and passes the four to CommonLocationModule.provideLastBestLocationPersistent. The
 * static create and provide methods let callers build the factory, or reach the module method
 * without one.
 */
package com.squareup.core.location;

import com.squareup.persistent.PersistentFactory;
import java.io.File;
import java.util.concurrent.Executor;
import shadow.com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonLocationModule_ProvideLastBestLocationPersistentFactory implements Factory<LastBestLocationStore> {
  private final Provider<Gson> gsonProvider;

  private final Provider<File> fileDirProvider;

  private final Provider<PersistentFactory> persistentFactoryProvider;

  private final Provider<Executor> fileThreadExecutorProvider;

  public CommonLocationModule_ProvideLastBestLocationPersistentFactory(Provider<Gson> gsonProvider, Provider<File> fileDirProvider, Provider<PersistentFactory> persistentFactoryProvider, Provider<Executor> fileThreadExecutorProvider) {
    this.gsonProvider = gsonProvider;
    this.fileDirProvider = fileDirProvider;
    this.persistentFactoryProvider = persistentFactoryProvider;
    this.fileThreadExecutorProvider = fileThreadExecutorProvider;
  }

  @Override
  public LastBestLocationStore get() {
    // Each call asks every provider anew and keeps nothing, so whether callers share one store
    // depends on how this factory and its providers are scoped.
    return provideLastBestLocationPersistent(gsonProvider.get(), fileDirProvider.get(), persistentFactoryProvider.get(), fileThreadExecutorProvider.get());
  }

  public static CommonLocationModule_ProvideLastBestLocationPersistentFactory create(Provider<Gson> gsonProvider, Provider<File> fileDirProvider, Provider<PersistentFactory> persistentFactoryProvider, Provider<Executor> fileThreadExecutorProvider) {
    return new CommonLocationModule_ProvideLastBestLocationPersistentFactory(gsonProvider, fileDirProvider, persistentFactoryProvider, fileThreadExecutorProvider);
  }

  /**
   * If the module method returns null, this throws a NullPointerException with the message below,
   * so get() never hands out a null store.
   */
  public static LastBestLocationStore provideLastBestLocationPersistent(Gson gson, File fileDir, PersistentFactory persistentFactory, Executor fileThreadExecutor) {
    return Preconditions.checkNotNull(CommonLocationModule.provideLastBestLocationPersistent(gson, fileDir, persistentFactory, fileThreadExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
