/*
 * Supplies a ServiceCreator by resolving a single RestAdapter provider and passing the adapter to
 * RestAdapterCommonModule.provideConnectServiceCreator. A null result is rejected with a
 * NullPointerException.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.retrofit.RestAdapter;

public final class RestAdapterCommonModule_ProvideConnectServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<RestAdapter> restAdapterProvider;

  public RestAdapterCommonModule_ProvideConnectServiceCreatorFactory(
      Provider<RestAdapter> restAdapterProvider) {
    this.restAdapterProvider = restAdapterProvider;
  }

  /**
   * Resolves the adapter anew on each call; no creator is kept here, so repeated calls go back
   * through the module method.
   */
  @Override public ServiceCreator get() {
    return provideConnectServiceCreator(restAdapterProvider.get());
  }

  public static RestAdapterCommonModule_ProvideConnectServiceCreatorFactory create(Provider<RestAdapter> restAdapterProvider) {
    return new RestAdapterCommonModule_ProvideConnectServiceCreatorFactory(restAdapterProvider);
  }

  public static ServiceCreator provideConnectServiceCreator(RestAdapter adapter) {
    return Preconditions.checkNotNull(RestAdapterCommonModule.provideConnectServiceCreator(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
