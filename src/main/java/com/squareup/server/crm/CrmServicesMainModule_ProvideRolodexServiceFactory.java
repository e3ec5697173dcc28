/*
 * Dagger factory that supplies RolodexService by passing the ServiceCreator from its provider to
 * CrmServicesMainModule.provideRolodexService.
 */
package com.squareup.server.crm;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrmServicesMainModule_ProvideRolodexServiceFactory
    implements Factory<RolodexService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public CrmServicesMainModule_ProvideRolodexServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public RolodexService get() {
    // Nothing is stored here: every get() fetches a fresh ServiceCreator from the provider and
    // calls the module method again.
    return provideRolodexService(serviceCreatorProvider.get());
  }

  public static CrmServicesMainModule_ProvideRolodexServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new CrmServicesMainModule_ProvideRolodexServiceFactory(serviceCreatorProvider);
  }

  public static RolodexService provideRolodexService(ServiceCreator serviceCreator) {
    // If the module method returns null, this throws a NullPointerException with this message
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(
        CrmServicesMainModule.provideRolodexService(serviceCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
