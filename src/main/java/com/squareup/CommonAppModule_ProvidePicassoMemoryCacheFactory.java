/*
 * Supplies a Picasso Cache to a Dagger graph. Each get takes the Application from its provider and
 * passes it to CommonAppModule.providePicassoMemoryCache, rejecting a null result with
 * NullPointerException.
 */
package com.squareup;

import android.app.Application;
import shadow.com.squareup.picasso.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonAppModule_ProvidePicassoMemoryCacheFactory implements Factory<Cache> {
  /**
   * Resolved in get, so the Application need not exist when the factory is created.
   */
  private final Provider<Application> appProvider;

  public CommonAppModule_ProvidePicassoMemoryCacheFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Cache get() {
    return providePicassoMemoryCache(appProvider.get());
  }

  public static CommonAppModule_ProvidePicassoMemoryCacheFactory create(Provider<Application> appProvider) {
    return new CommonAppModule_ProvidePicassoMemoryCacheFactory(appProvider);
  }

  public static Cache providePicassoMemoryCache(Application app) {
    return Preconditions.checkNotNull(CommonAppModule.providePicassoMemoryCache(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
