/*
 * Supplies a GiftCardService for injection: get() feeds a ServiceCreator from the provider to
 * ServicesReleaseModule.provideGiftCardService and returns the result once it passes a null check.
 */
package com.squareup.api;

import com.squareup.server.payment.GiftCardService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideGiftCardServiceFactory implements Factory<GiftCardService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideGiftCardServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public GiftCardService get() {
    // Nothing is cached here: each call reads the provider and calls the module method again.
    return provideGiftCardService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideGiftCardServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideGiftCardServiceFactory(serviceCreatorProvider);
  }

  public static GiftCardService provideGiftCardService(ServiceCreator serviceCreator) {
    // Throws NullPointerException with this message on a null result.
    return Preconditions.checkNotNull(ServicesReleaseModule.provideGiftCardService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
