/*
 * Supplies a ServiceCreator by resolving one RestAdapter provider and forwarding the adapter to
 * RestAdapterReleaseModule.provideProtoServiceCreator, which wraps it in a new RestServiceCreator.
 * A null result raises NullPointerException.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.retrofit.RestAdapter;

public final class RestAdapterReleaseModule_ProvideProtoServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<RestAdapter> restAdapterProvider;

  public RestAdapterReleaseModule_ProvideProtoServiceCreatorFactory(
      Provider<RestAdapter> restAdapterProvider) {
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override public ServiceCreator get() {
    // Each call resolves the adapter again and yields a fresh creator, since nothing is stored
    // here.
    return provideProtoServiceCreator(restAdapterProvider.get());
  }

  public static RestAdapterReleaseModule_ProvideProtoServiceCreatorFactory create(Provider<RestAdapter> restAdapterProvider) {
    return new RestAdapterReleaseModule_ProvideProtoServiceCreatorFactory(restAdapterProvider);
  }

  public static ServiceCreator provideProtoServiceCreator(RestAdapter adapter) {
    return Preconditions.checkNotNull(RestAdapterReleaseModule.provideProtoServiceCreator(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
