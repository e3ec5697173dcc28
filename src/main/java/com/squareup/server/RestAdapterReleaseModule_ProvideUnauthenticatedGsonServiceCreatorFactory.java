/*
 * Resolves one RestAdapter provider and hands the adapter to
 * RestAdapterReleaseModule.provideUnauthenticatedGsonServiceCreator, which returns a new
 * RestServiceCreator wrapping it. The static helper rejects a null result with a
 * NullPointerException.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.retrofit.RestAdapter;

public final class RestAdapterReleaseModule_ProvideUnauthenticatedGsonServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<RestAdapter> restAdapterProvider;

  public RestAdapterReleaseModule_ProvideUnauthenticatedGsonServiceCreatorFactory(
      Provider<RestAdapter> restAdapterProvider) {
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override public ServiceCreator get() {
    // Resolves the adapter on every call; because the module builds a new RestServiceCreator each
    // time, callers get distinct creators.
    return provideUnauthenticatedGsonServiceCreator(restAdapterProvider.get());
  }

  public static RestAdapterReleaseModule_ProvideUnauthenticatedGsonServiceCreatorFactory create(Provider<RestAdapter> restAdapterProvider) {
    return new RestAdapterReleaseModule_ProvideUnauthenticatedGsonServiceCreatorFactory(restAdapterProvider);
  }

  public static ServiceCreator provideUnauthenticatedGsonServiceCreator(RestAdapter adapter) {
    return Preconditions.checkNotNull(RestAdapterReleaseModule.provideUnauthenticatedGsonServiceCreator(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
