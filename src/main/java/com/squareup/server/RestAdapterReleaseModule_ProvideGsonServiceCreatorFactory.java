/*
 * Resolves a single RestAdapter provider and passes the adapter to
 * RestAdapterReleaseModule.provideGsonServiceCreator, which returns a new RestServiceCreator
 * around it. The static helper turns a null result into a NullPointerException.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.retrofit.RestAdapter;

public final class RestAdapterReleaseModule_ProvideGsonServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<RestAdapter> restAdapterProvider;

  public RestAdapterReleaseModule_ProvideGsonServiceCreatorFactory(
      Provider<RestAdapter> restAdapterProvider) {
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override public ServiceCreator get() {
    // No creator is cached; every call resolves the adapter and builds a new RestServiceCreator.
    return provideGsonServiceCreator(restAdapterProvider.get());
  }

  public static RestAdapterReleaseModule_ProvideGsonServiceCreatorFactory create(Provider<RestAdapter> restAdapterProvider) {
    return new RestAdapterReleaseModule_ProvideGsonServiceCreatorFactory(restAdapterProvider);
  }

  public static ServiceCreator provideGsonServiceCreator(RestAdapter adapter) {
    return Preconditions.checkNotNull(RestAdapterReleaseModule.provideGsonServiceCreator(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
