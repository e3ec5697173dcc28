/*
 * Supplies a ClientInvoiceService for injection: get() takes a ServiceCreator from the provider
 * and passes it to ServicesReleaseModule.provideClientInvoiceService, checking the result for
 * null.
 */
package com.squareup.api;

import com.squareup.server.invoices.ClientInvoiceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideClientInvoiceServiceFactory implements Factory<ClientInvoiceService> {
  /**
   * Read on each get(); no ServiceCreator is resolved while the factory is built.
   */
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideClientInvoiceServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public ClientInvoiceService get() {
    return provideClientInvoiceService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideClientInvoiceServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideClientInvoiceServiceFactory(serviceCreatorProvider);
  }

  public static ClientInvoiceService provideClientInvoiceService(ServiceCreator serviceCreator) {
    // A null from the module method throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(ServicesReleaseModule.provideClientInvoiceService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
