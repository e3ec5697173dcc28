/*
 * Supplies a LogoutService for injection: each get() takes a ServiceCreator from the provider,
 * passes it to ServicesReleaseModule.provideLogoutService, and returns the result after a null
 * check.
 */
package com.squareup.api;

import com.squareup.server.account.LogoutService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideLogoutServiceFactory implements Factory<LogoutService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideLogoutServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public LogoutService get() {
    // The provider is read on every call; this class keeps no instance between calls.
    return provideLogoutService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideLogoutServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideLogoutServiceFactory(serviceCreatorProvider);
  }

  public static LogoutService provideLogoutService(ServiceCreator serviceCreator) {
    // Null from the module method throws NullPointerException with this message.
    return Preconditions.checkNotNull(ServicesReleaseModule.provideLogoutService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
