/*
 * Supplies a ServiceCreator by resolving one RestAdapter provider and passing the adapter to
 * RestAdapterReleaseModule.provideUnauthenticatedProtoServiceCreator, which wraps it in a new
 * RestServiceCreator. A null result is turned into a NullPointerException.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.retrofit.RestAdapter;

public final class RestAdapterReleaseModule_ProvideUnauthenticatedProtoServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<RestAdapter> restAdapterProvider;

  public RestAdapterReleaseModule_ProvideUnauthenticatedProtoServiceCreatorFactory(
      Provider<RestAdapter> restAdapterProvider) {
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override public ServiceCreator get() {
    // Nothing is kept between calls: each invocation fetches the adapter again and receives a
    // newly created RestServiceCreator.
    return provideUnauthenticatedProtoServiceCreator(restAdapterProvider.get());
  }

  public static RestAdapterReleaseModule_ProvideUnauthenticatedProtoServiceCreatorFactory create(Provider<RestAdapter> restAdapterProvider) {
    return new RestAdapterReleaseModule_ProvideUnauthenticatedProtoServiceCreatorFactory(restAdapterProvider);
  }

  public static ServiceCreator provideUnauthenticatedProtoServiceCreator(RestAdapter adapter) {
    return Preconditions.checkNotNull(RestAdapterReleaseModule.provideUnauthenticatedProtoServiceCreator(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
