/*
 * Supplies RolodexServiceRetrofit1 to the dependency graph. Each get() fetches a ServiceCreator
 * from its provider and passes it to ServicesReleaseModule's provider method. The static
 * provideRolodexServiceRetrofit1 can be called directly and throws if the module returns null.
 */
package com.squareup.api;

import com.squareup.server.crm.RolodexServiceRetrofit1;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideRolodexServiceRetrofit1Factory implements Factory<RolodexServiceRetrofit1> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideRolodexServiceRetrofit1Factory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override public RolodexServiceRetrofit1 get() {
    return provideRolodexServiceRetrofit1(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideRolodexServiceRetrofit1Factory create(Provider<ServiceCreator> serviceCreatorProvider) {
    // create only wraps the provider, and no ServiceCreator is requested until get() is called.
    return new ServicesReleaseModule_ProvideRolodexServiceRetrofit1Factory(serviceCreatorProvider);
  }

  public static RolodexServiceRetrofit1 provideRolodexServiceRetrofit1(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(ServicesReleaseModule.provideRolodexServiceRetrofit1(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
