/*
 * Dagger factory for the module's AddressService binding. Each get() pulls a ServiceCreator from
 * its provider and passes it to the static provideAddressService, which calls the module method
 * and checks that it returned a non-null service.
 */
package com.squareup.server.address;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddressServiceCommonModule_ProvideAddressServiceFactory implements Factory<AddressService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public AddressServiceCommonModule_ProvideAddressServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public AddressService get() {
    // No caching here: each call asks the provider again and has the creator build a service.
    return provideAddressService(serviceCreatorProvider.get());
  }

  public static AddressServiceCommonModule_ProvideAddressServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new AddressServiceCommonModule_ProvideAddressServiceFactory(serviceCreatorProvider);
  }

  public static AddressService provideAddressService(ServiceCreator serviceCreator) {
    // Throws with this message if the module method returns null, because the binding is not
    // marked @Nullable.
    return Preconditions.checkNotNull(AddressServiceCommonModule.provideAddressService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
