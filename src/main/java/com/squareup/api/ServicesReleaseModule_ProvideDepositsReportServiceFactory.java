/*
 * Builds DepositsReportService objects on demand for injection, delegating to
 * ServicesReleaseModule with a ServiceCreator taken from the injected provider.
 */
package com.squareup.api;

import com.squareup.server.reporting.DepositsReportService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideDepositsReportServiceFactory implements Factory<DepositsReportService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideDepositsReportServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public DepositsReportService get() {
    // The provider is consulted on every call and the result is not stored, so whether instances
    // are shared depends on the provider and the module, not on this class.
    return provideDepositsReportService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideDepositsReportServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideDepositsReportServiceFactory(serviceCreatorProvider);
  }

  public static DepositsReportService provideDepositsReportService(
      ServiceCreator serviceCreator) {
    // Null results throw NullPointerException rather than being passed on.
    return Preconditions.checkNotNull(ServicesReleaseModule.provideDepositsReportService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
