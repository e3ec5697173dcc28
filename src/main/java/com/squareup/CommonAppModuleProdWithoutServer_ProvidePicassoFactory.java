/*
 * Builds a Picasso for a Dagger graph from three inputs: the Application, a Cache and an
 * EnsureThumborRequestTransformer. get pulls each input from its provider and hands them, in that
 * order, to CommonAppModuleProdWithoutServer.providePicasso. A null result becomes a
 * NullPointerException, and create only wraps the three providers in a new factory.
 */
package com.squareup;

import android.app.Application;
import shadow.com.squareup.picasso.Cache;
import shadow.com.squareup.picasso.Picasso;
import shadow.com.squareup.picasso.pollexor.EnsureThumborRequestTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonAppModuleProdWithoutServer_ProvidePicassoFactory implements Factory<Picasso> {
  private final Provider<Application> appProvider;

  /**
   * The cache and the transformer arrive as providers and are resolved only when get runs, so
   * building this factory does not build them.
   */
  private final Provider<Cache> thumborAwareSquarePicassoCacheProvider;

  private final Provider<EnsureThumborRequestTransformer> transformerProvider;

  public CommonAppModuleProdWithoutServer_ProvidePicassoFactory(Provider<Application> appProvider,
      Provider<Cache> thumborAwareSquarePicassoCacheProvider,
      Provider<EnsureThumborRequestTransformer> transformerProvider) {
    this.appProvider = appProvider;
    this.thumborAwareSquarePicassoCacheProvider = thumborAwareSquarePicassoCacheProvider;
    this.transformerProvider = transformerProvider;
  }

  @Override
  public Picasso get() {
    // The three providers are asked in argument order on every get, and each call returns whatever
    // providePicasso yields for that call; no Picasso is kept here.
    return providePicasso(appProvider.get(), thumborAwareSquarePicassoCacheProvider.get(), transformerProvider.get());
  }

  public static CommonAppModuleProdWithoutServer_ProvidePicassoFactory create(Provider<Application> appProvider,
      Provider<Cache> thumborAwareSquarePicassoCacheProvider,
      Provider<EnsureThumborRequestTransformer> transformerProvider) {
    return new CommonAppModuleProdWithoutServer_ProvidePicassoFactory(appProvider, thumborAwareSquarePicassoCacheProvider, transformerProvider);
  }

  /**
   * Static, so code that already holds the three objects can skip the providers while keeping the
   * null check.
   */
  public static Picasso providePicasso(Application app, Cache thumborAwareSquarePicassoCache, EnsureThumborRequestTransformer transformer) {
    return Preconditions.checkNotNull(CommonAppModuleProdWithoutServer.providePicasso(app, thumborAwareSquarePicassoCache, transformer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
