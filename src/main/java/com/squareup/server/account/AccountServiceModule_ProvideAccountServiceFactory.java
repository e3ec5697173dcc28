/*
 * Dagger factory for AccountService. get asks the injected provider for a ServiceCreator and hands
 * it to the module singleton, and the static provideAccountService throws if the module returns
 * null.
 */
package com.squareup.server.account;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountServiceModule_ProvideAccountServiceFactory implements Factory<AccountService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public AccountServiceModule_ProvideAccountServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {  
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override 
  public AccountService get() {  
    // Nothing is cached: every get call fetches a ServiceCreator and invokes the module again.
    return provideAccountService(serviceCreatorProvider.get());
  }

  public static AccountServiceModule_ProvideAccountServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {  
    return new AccountServiceModule_ProvideAccountServiceFactory(serviceCreatorProvider);
  }

  public static AccountService provideAccountService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(AccountServiceModule.INSTANCE.provideAccountService(serviceCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
