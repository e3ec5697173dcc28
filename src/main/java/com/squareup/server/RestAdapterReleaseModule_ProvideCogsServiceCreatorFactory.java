/*
 * Supplies a ServiceCreator by resolving one RestAdapter provider and passing the adapter to
 * RestAdapterReleaseModule.provideCogsServiceCreator, which wraps it in a new RestServiceCreator.
 * A null result is rejected with a NullPointerException.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.retrofit.RestAdapter;

public final class RestAdapterReleaseModule_ProvideCogsServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<RestAdapter> restAdapterProvider;

  public RestAdapterReleaseModule_ProvideCogsServiceCreatorFactory(
      Provider<RestAdapter> restAdapterProvider) {
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override public ServiceCreator get() {
    // Fetches the adapter on every call, so each call yields a newly built creator.
    return provideCogsServiceCreator(restAdapterProvider.get());
  }

  public static RestAdapterReleaseModule_ProvideCogsServiceCreatorFactory create(Provider<RestAdapter> restAdapterProvider) {
    return new RestAdapterReleaseModule_ProvideCogsServiceCreatorFactory(restAdapterProvider);
  }

  public static ServiceCreator provideCogsServiceCreator(RestAdapter adapter) {
    return Preconditions.checkNotNull(RestAdapterReleaseModule.provideCogsServiceCreator(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
