/*
 * A Dagger factory that supplies a RolodexService. get() asks the provider for a ServiceCreator on
 * every call and hands it to the static provideRolodexService. That method delegates to
 * RolodexServiceMainModule and throws a NullPointerException with the given message if the module
 * returns null.
 */
package com.squareup.server.crm;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RolodexServiceMainModule_ProvideRolodexServiceFactory implements Factory<RolodexService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public RolodexServiceMainModule_ProvideRolodexServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {  
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public RolodexService get() {  
    return provideRolodexService(serviceCreatorProvider.get());
  }

  /**
   * Same as calling the constructor; the provider is stored and not called until get().
   */
  public static RolodexServiceMainModule_ProvideRolodexServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {  
    return new RolodexServiceMainModule_ProvideRolodexServiceFactory(serviceCreatorProvider);
  }

  /**
   * Callable without a factory instance, with the same null check that get() applies.
   */
  public static RolodexService provideRolodexService(ServiceCreator serviceCreator) {  
    return Preconditions.checkNotNull(
        RolodexServiceMainModule.provideRolodexService(serviceCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
