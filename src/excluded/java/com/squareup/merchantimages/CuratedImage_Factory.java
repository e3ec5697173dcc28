/*
 * Dagger factory that builds a CuratedImage from four injected providers: a
 * SingleImagePicassoFactory, AccountStatusSettings, a Thumbor instance and the Application. The
 * instance form holds the providers and resolves all four on each get(), while the static
 * newInstance skips providers and takes ready values.
 */
package com.squareup.merchantimages;

import android.app.Application;

import com.squareup.settings.server.AccountStatusSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.com.squareup.pollexor.Thumbor;

/**
 * This factory keeps no CuratedImage of its own, so each get() call constructs a new one unless
 * the caller caches it.
 */
public final class CuratedImage_Factory implements Factory<CuratedImage> {
  private final javax.inject.Provider<SingleImagePicassoFactory> picassoFactoryProvider;
  private final javax.inject.Provider<AccountStatusSettings> settingsProvider;
  private final javax.inject.Provider<Thumbor> thumborProvider;
  private final javax.inject.Provider<Application> contextProvider;

  public CuratedImage_Factory(javax.inject.Provider<SingleImagePicassoFactory> picassoFactoryProvider, javax.inject.Provider<AccountStatusSettings> settingsProvider, javax.inject.Provider<Thumbor> thumborProvider, javax.inject.Provider<Application> contextProvider) {
    this.picassoFactoryProvider = picassoFactoryProvider;
    this.settingsProvider = settingsProvider;
    this.thumborProvider = thumborProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CuratedImage get() {
    // Providers are resolved in constructor argument order, and every call asks each provider
    // again, so scoped providers hand back shared values and unscoped ones fresh values.
    return new CuratedImage(picassoFactoryProvider.get(), settingsProvider.get(), thumborProvider.get(), contextProvider.get());
  }

  public static CuratedImage_Factory create(javax.inject.Provider<SingleImagePicassoFactory> picassoFactoryProvider, javax.inject.Provider<AccountStatusSettings> settingsProvider, javax.inject.Provider<Thumbor> thumborProvider, javax.inject.Provider<Application> contextProvider) {
    return new CuratedImage_Factory(picassoFactoryProvider, settingsProvider, thumborProvider, contextProvider);
  }

  public static CuratedImage newInstance(SingleImagePicassoFactory singleImagePicassoFactory, AccountStatusSettings accountStatusSettings, Thumbor thumbor, Application context) {
    return new CuratedImage(singleImagePicassoFactory, accountStatusSettings, thumbor, context);
  }
}
