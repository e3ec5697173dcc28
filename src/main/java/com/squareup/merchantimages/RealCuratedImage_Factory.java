/*
 * Dagger factory for RealCuratedImage. It holds one provider for each of the four constructor
 * arguments. On each get it pulls a value from every provider and passes them to newInstance, so
 * each call builds a new RealCuratedImage unless a component caches the result.
 */
package com.squareup.merchantimages;

import android.app.Application;

import com.squareup.settings.server.AccountStatusSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.com.squareup.pollexor.Thumbor;

public final class RealCuratedImage_Factory implements Factory<RealCuratedImage> {
  private final Provider<SingleImagePicassoFactory> picassoFactoryProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<Thumbor> thumborProvider;

  private final Provider<Application> contextProvider;

  public RealCuratedImage_Factory(Provider<SingleImagePicassoFactory> picassoFactoryProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Thumbor> thumborProvider,
      Provider<Application> contextProvider) {
    this.picassoFactoryProvider = picassoFactoryProvider;
    this.settingsProvider = settingsProvider;
    this.thumborProvider = thumborProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RealCuratedImage get() {
    // The argument order matches the RealCuratedImage constructor, so a change to that constructor
    // must be made here too.
    return newInstance(picassoFactoryProvider.get(), settingsProvider.get(), thumborProvider.get(), contextProvider.get());
  }

  public static RealCuratedImage_Factory create(Provider<SingleImagePicassoFactory> picassoFactoryProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<Thumbor> thumborProvider,
      Provider<Application> contextProvider) {
    return new RealCuratedImage_Factory(picassoFactoryProvider, settingsProvider, thumborProvider, contextProvider);
  }

  /**
   * Builds the object from values already in hand, for components that resolve the arguments
   * themselves.
   */
  public static RealCuratedImage newInstance(SingleImagePicassoFactory picassoFactory,
      AccountStatusSettings settings,
      Thumbor thumbor,
      Application context) {
    return new RealCuratedImage(picassoFactory, settings, thumbor, context);
  }
}
