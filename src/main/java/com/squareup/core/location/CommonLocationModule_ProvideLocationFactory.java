/*
 * Dagger factory for the Location binding of CommonLocationModule. get resolves the
 * ValidatedLocationCacheProvider from its Provider on every call and forwards it to the module's
 * static provideLocation, so each call reads the latest location instead of reusing an earlier
 * one.
 */
package com.squareup.core.location;

import android.location.Location;

import com.squareup.location.ValidatedLocationCacheProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonLocationModule_ProvideLocationFactory implements Factory<Location> {
  private final Provider<ValidatedLocationCacheProvider> validatedLocationCacheProvider;

  public CommonLocationModule_ProvideLocationFactory(
      Provider<ValidatedLocationCacheProvider> validatedLocationCacheProvider) {
    this.validatedLocationCacheProvider = validatedLocationCacheProvider;
  }

  @Override
  public Location get() {
    return provideLocation(validatedLocationCacheProvider.get());
  }

  public static CommonLocationModule_ProvideLocationFactory create(
      Provider<ValidatedLocationCacheProvider> validatedLocationCacheProvider) {
    return new CommonLocationModule_ProvideLocationFactory(validatedLocationCacheProvider);
  }

  /**
   * Static entry point that skips the Provider and calls the module method directly.
   */
  public static Location provideLocation(
      ValidatedLocationCacheProvider validatedLocationCacheProvider) {
    return CommonLocationModule.provideLocation(validatedLocationCacheProvider);
  }
}
