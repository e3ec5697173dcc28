/*
 * Supplies a PaymentService for injection by handing a ServiceCreator, resolved from the provider
 * at each get(), to ServicesReleaseModule.providePaymentService and null-checking its result.
 */
package com.squareup.api;

import com.squareup.server.payment.PaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvidePaymentServiceFactory implements Factory<PaymentService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvidePaymentServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public PaymentService get() {
    return providePaymentService(serviceCreatorProvider.get());
  }

  /**
   * Only wraps the provider; no ServiceCreator is resolved until get() runs.
   */
  public static ServicesReleaseModule_ProvidePaymentServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvidePaymentServiceFactory(serviceCreatorProvider);
  }

  public static PaymentService providePaymentService(ServiceCreator serviceCreator) {
    // Throws NullPointerException with this message if the module returns null, so callers never
    // see null.
    return Preconditions.checkNotNull(ServicesReleaseModule.providePaymentService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
