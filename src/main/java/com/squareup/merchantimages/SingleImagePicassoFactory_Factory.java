/*
 * Dagger factory for SingleImagePicassoFactory. It keeps one provider for each of the eight
 * constructor arguments, reads every provider afresh on each get, and passes the values in
 * constructor order to newInstance. create wraps providers supplied by a component, and
 * newInstance builds the object from ready values. Each get therefore yields a new
 * SingleImagePicassoFactory unless the component scopes it.
 */
package com.squareup.merchantimages;

import android.app.Application;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.connectivity.ConnectivityMonitor;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;
import shadow.com.squareup.picasso.Cache;
import shadow.com.squareup.picasso.pollexor.EnsureThumborRequestTransformer;

public final class SingleImagePicassoFactory_Factory implements Factory<SingleImagePicassoFactory> {
  private final Provider<Application> contextProvider;

  /**
   * Supplies the memory cache that every Picasso made by the built factory shares.
   */
  private final Provider<Cache> memoryCacheProvider;

  /**
   * Supplies the base directory under which each created Picasso gets its named folder.
   */
  private final Provider<File> cacheDirectoryProvider;

  private final Provider<RxSharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<EnsureThumborRequestTransformer> transformerProvider;

  /**
   * Supplies the DownloaderFactory bound by the component, such as OkHttp3DownloaderFactory, which
   * decides how each Picasso downloads.
   */
  private final Provider<SingleImagePicassoFactory.DownloaderFactory> downloaderFactoryProvider;

  public SingleImagePicassoFactory_Factory(Provider<Application> contextProvider,
      Provider<Cache> memoryCacheProvider,
      Provider<File> cacheDirectoryProvider,
      Provider<RxSharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<EnsureThumborRequestTransformer> transformerProvider,
      Provider<SingleImagePicassoFactory.DownloaderFactory> downloaderFactoryProvider) {
    this.contextProvider = contextProvider;
    this.memoryCacheProvider = memoryCacheProvider;
    this.cacheDirectoryProvider = cacheDirectoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.transformerProvider = transformerProvider;
    this.downloaderFactoryProvider = downloaderFactoryProvider;
  }

  @Override
  public SingleImagePicassoFactory get() {
    // Every provider is called on each get, so unscoped dependencies are new per call; the order
    // here must match the constructor's parameter list.
    return newInstance(contextProvider.get(), memoryCacheProvider.get(), cacheDirectoryProvider.get(), preferencesProvider.get(), gsonProvider.get(), connectivityMonitorProvider.get(), transformerProvider.get(), downloaderFactoryProvider.get());
  }

  public static SingleImagePicassoFactory_Factory create(Provider<Application> contextProvider,
      Provider<Cache> memoryCacheProvider,
      Provider<File> cacheDirectoryProvider,
      Provider<RxSharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<EnsureThumborRequestTransformer> transformerProvider,
      Provider<SingleImagePicassoFactory.DownloaderFactory> downloaderFactoryProvider) {
    // The providers are kept as given and are only called on get.
    return new SingleImagePicassoFactory_Factory(contextProvider, memoryCacheProvider, cacheDirectoryProvider, preferencesProvider, gsonProvider, connectivityMonitorProvider, transformerProvider, downloaderFactoryProvider);
  }

  public static SingleImagePicassoFactory newInstance(Application context,
      Cache memoryCache,
      File cacheDirectory,
      RxSharedPreferences preferences,
      Gson gson,
      ConnectivityMonitor connectivityMonitor,
      EnsureThumborRequestTransformer transformer,
      SingleImagePicassoFactory.DownloaderFactory downloaderFactory) {
    // Mirrors the constructor exactly: a new parameter there needs a new provider field,
    // constructor argument and get call here.
    return new SingleImagePicassoFactory(context, memoryCache, cacheDirectory, preferences, gson, connectivityMonitor, transformer, downloaderFactory);
  }
}
