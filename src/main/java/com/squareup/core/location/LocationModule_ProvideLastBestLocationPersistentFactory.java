/*
 * Supplies the LastBestLocationStore by calling LocationModule.provideLastBestLocationPersistent.
 * That method puts the store's backing file, named last-best-location, in the injected data
 * directory and hands the store the Gson instance and the file executor. Providers are stored at
 * construction and resolved only when get() runs.
 */
package com.squareup.core.location;

import com.squareup.persistent.PersistentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class LocationModule_ProvideLastBestLocationPersistentFactory implements Factory<LastBestLocationStore> {
  private final Provider<Gson> gsonProvider;

  private final Provider<File> dataDirectoryProvider;

  private final Provider<PersistentFactory> persistentFactoryProvider;

  private final Provider<Executor> fileThreadExecutorProvider;

  public LocationModule_ProvideLastBestLocationPersistentFactory(Provider<Gson> gsonProvider,
      Provider<File> dataDirectoryProvider, Provider<PersistentFactory> persistentFactoryProvider,
      Provider<Executor> fileThreadExecutorProvider) {
    this.gsonProvider = gsonProvider;
    this.dataDirectoryProvider = dataDirectoryProvider;
    this.persistentFactoryProvider = persistentFactoryProvider;
    this.fileThreadExecutorProvider = fileThreadExecutorProvider;
  }

  @Override
  public LastBestLocationStore get() {
    // Resolves all four providers on every call and builds a new store. The single app-scoped
    // instance is not enforced here, since this factory caches nothing.
    return provideLastBestLocationPersistent(gsonProvider.get(), dataDirectoryProvider.get(), persistentFactoryProvider.get(), fileThreadExecutorProvider.get());
  }

  public static LocationModule_ProvideLastBestLocationPersistentFactory create(
      Provider<Gson> gsonProvider, Provider<File> dataDirectoryProvider,
      Provider<PersistentFactory> persistentFactoryProvider,
      Provider<Executor> fileThreadExecutorProvider) {
    return new LocationModule_ProvideLastBestLocationPersistentFactory(gsonProvider, dataDirectoryProvider, persistentFactoryProvider, fileThreadExecutorProvider);
  }

  public static LastBestLocationStore provideLastBestLocationPersistent(Gson gson, File dataDir,
      PersistentFactory persistentFactory, Executor fileExecutor) {
    // checkNotNull throws with this message if the module ever returns null, because the module
    // method is not marked @Nullable. As written, the module always returns a new store.
    return Preconditions.checkNotNull(LocationModule.provideLastBestLocationPersistent(gson, dataDir, persistentFactory, fileExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
