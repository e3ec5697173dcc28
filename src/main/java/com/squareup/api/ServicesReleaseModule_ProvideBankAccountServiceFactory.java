/*
 * Supplies a BankAccountService for dependency injection by asking the ServicesReleaseModule
 * provider method to build it from a ServiceCreator. Each get() call pulls a ServiceCreator from
 * the held provider and produces its result; nothing is cached here.
 */
package com.squareup.api;

import com.squareup.server.bankaccount.BankAccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesReleaseModule_ProvideBankAccountServiceFactory implements Factory<BankAccountService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesReleaseModule_ProvideBankAccountServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public BankAccountService get() {
    // The creator is resolved here, not in the constructor, so nothing is built until the service
    // is first requested.
    return provideBankAccountService(serviceCreatorProvider.get());
  }

  public static ServicesReleaseModule_ProvideBankAccountServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesReleaseModule_ProvideBankAccountServiceFactory(serviceCreatorProvider);
  }

  public static BankAccountService provideBankAccountService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(ServicesReleaseModule.provideBankAccountService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
