/*
 * Supplies a ReportCoredumpService for injection: get() takes a ServiceCreator from the provider
 * and passes it to ServicesReleaseModule.provideReportCoredumpService, returning the result after
 * a null check.
 */
package com.squareup.api;

import com.squareup.server.ReportCoredumpService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideReportCoredumpServiceFactory implements Factory<ReportCoredumpService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideReportCoredumpServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public ReportCoredumpService get() {
    // No instance is cached here, so each call reaches the provider and the module method again.
    return provideReportCoredumpService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideReportCoredumpServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideReportCoredumpServiceFactory(serviceCreatorProvider);
  }

  public static ReportCoredumpService provideReportCoredumpService(ServiceCreator serviceCreator) {
    // Null from the module method throws NullPointerException with this message rather than being
    // returned.
    return Preconditions.checkNotNull(ServicesReleaseModule.provideReportCoredumpService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
