/*
 * Supplies a BillRefundService for injection: get() resolves a ServiceCreator from the provider
 * and hands it to ServicesReleaseModule.provideBillRefundService, whose result must not be null.
 */
package com.squareup.api;

import com.squareup.server.payment.BillRefundService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideBillRefundServiceFactory implements Factory<BillRefundService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideBillRefundServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public BillRefundService get() {
    return provideBillRefundService(serviceCreatorProvider.get());
  }

  /**
   * Only wraps the given provider; nothing is read from it until get() runs.
   */
  public static ServicesReleaseModule_ProvideBillRefundServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideBillRefundServiceFactory(serviceCreatorProvider);
  }

  public static BillRefundService provideBillRefundService(ServiceCreator serviceCreator) {
    // Throws NullPointerException with this message when the module method returns null, so no
    // caller of get() receives null.
    return Preconditions.checkNotNull(ServicesReleaseModule.provideBillRefundService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
