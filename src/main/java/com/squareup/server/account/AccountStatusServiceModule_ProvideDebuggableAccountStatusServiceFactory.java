/*
 * Dagger factory for the debuggable AccountStatusService; get fetches a ServiceCreator from the
 * injected provider and passes it to the module singleton's provideDebuggableAccountStatusService.
 */
package com.squareup.server.account;

import com.squareup.api.ServiceCreator;
import com.squareup.server.accountstatus.AccountStatusService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountStatusServiceModule_ProvideDebuggableAccountStatusServiceFactory implements Factory<AccountStatusService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public AccountStatusServiceModule_ProvideDebuggableAccountStatusServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {  
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override 
  public AccountStatusService get() {  
    // Each call looks up the ServiceCreator again and invokes the module again, so nothing is
    // cached here.
    return provideDebuggableAccountStatusService(serviceCreatorProvider.get());
  }

  public static AccountStatusServiceModule_ProvideDebuggableAccountStatusServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {  
    return new AccountStatusServiceModule_ProvideDebuggableAccountStatusServiceFactory(serviceCreatorProvider);
  }

  /**
   * Static, so code can obtain the service without a factory instance; Preconditions.checkNotNull
   * turns a null from the module into an exception with the given message.
   */
  public static AccountStatusService provideDebuggableAccountStatusService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(
        AccountStatusServiceModule.INSTANCE.provideDebuggableAccountStatusService(serviceCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
