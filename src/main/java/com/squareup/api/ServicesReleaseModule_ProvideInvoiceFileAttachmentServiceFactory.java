/*
 * Supplies InvoiceFileAttachmentService for injection: create() or the constructor stores a
 * ServiceCreator provider, and get() resolves it and delegates to ServicesReleaseModule, which
 * does the actual construction.
 */
package com.squareup.api;

import com.squareup.server.invoices.InvoiceFileAttachmentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideInvoiceFileAttachmentServiceFactory implements Factory<InvoiceFileAttachmentService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideInvoiceFileAttachmentServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public InvoiceFileAttachmentService get() {
    return provideInvoiceFileAttachmentService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideInvoiceFileAttachmentServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideInvoiceFileAttachmentServiceFactory(serviceCreatorProvider);
  }

  public static InvoiceFileAttachmentService provideInvoiceFileAttachmentService(
      ServiceCreator serviceCreator) {
    // checkNotNull returns its argument unchanged when it is non-null, so this is a pass-through
    // except when the module returns null, which throws NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(ServicesReleaseModule.provideInvoiceFileAttachmentService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
