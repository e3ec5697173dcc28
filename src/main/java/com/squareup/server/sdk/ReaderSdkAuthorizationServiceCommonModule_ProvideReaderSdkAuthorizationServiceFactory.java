/*
 * Builds the Reader SDK authorization service for injection. Each get() call asks its provider for
 * a ServiceCreator and runs the module's method again, and nothing here keeps the result. create()
 * builds the factory, and the static provide method serves callers that already hold a
 * ServiceCreator.
 */
package com.squareup.server.sdk;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReaderSdkAuthorizationServiceCommonModule_ProvideReaderSdkAuthorizationServiceFactory implements Factory<ReaderSdkAuthorizationService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ReaderSdkAuthorizationServiceCommonModule_ProvideReaderSdkAuthorizationServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public ReaderSdkAuthorizationService get() {
    return provideReaderSdkAuthorizationService(serviceCreatorProvider.get());
  }

  public static ReaderSdkAuthorizationServiceCommonModule_ProvideReaderSdkAuthorizationServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ReaderSdkAuthorizationServiceCommonModule_ProvideReaderSdkAuthorizationServiceFactory(serviceCreatorProvider);
  }

  public static ReaderSdkAuthorizationService provideReaderSdkAuthorizationService(ServiceCreator serviceCreator) {
    // If the module returns null, checkNotNull throws NullPointerException with this message, so
    // the failure shows at injection rather than at first use.
    return Preconditions.checkNotNull(ReaderSdkAuthorizationServiceCommonModule.provideReaderSdkAuthorizationService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
