/*
 * Builds a PersistentAccountService from four providers. The AccountService is wrapped lazily,
 * while the login response cache, the account status service and the single sign-on are fetched at
 * once on each get. newInstance calls the constructor directly, and the factory keeps no instance.
 */
package com.squareup.account;

import com.squareup.accountstatus.PersistentAccountStatusService;
import com.squareup.server.account.AccountService;
import com.squareup.singlesignon.SingleSignOn;
import dagger.Lazy;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersistentAccountService_Factory implements Factory<PersistentAccountService> {
  private final Provider<AccountService> serviceProvider;

  private final Provider<LogInResponseCache> cacheProvider;

  private final Provider<PersistentAccountStatusService> delegateProvider;

  private final Provider<SingleSignOn> singleSignOnProvider;

  public PersistentAccountService_Factory(Provider<AccountService> serviceProvider, Provider<LogInResponseCache> cacheProvider, Provider<PersistentAccountStatusService> delegateProvider, Provider<SingleSignOn> singleSignOnProvider) {
    this.serviceProvider = serviceProvider;
    this.cacheProvider = cacheProvider;
    this.delegateProvider = delegateProvider;
    this.singleSignOnProvider = singleSignOnProvider;
  }

  @Override
  public PersistentAccountService get() {
    // DoubleCheck.lazy defers the AccountService lookup until the service first calls get on the
    // Lazy, then keeps that one instance. Each get here makes a new Lazy, so two services built by
    // this factory do not share it.
    return newInstance(DoubleCheck.lazy(serviceProvider), cacheProvider.get(), delegateProvider.get(), singleSignOnProvider.get());
  }

  public static PersistentAccountService_Factory create(Provider<AccountService> serviceProvider, Provider<LogInResponseCache> cacheProvider, Provider<PersistentAccountStatusService> delegateProvider, Provider<SingleSignOn> singleSignOnProvider) {
    return new PersistentAccountService_Factory(serviceProvider, cacheProvider, delegateProvider, singleSignOnProvider);
  }

  public static PersistentAccountService newInstance(Lazy<AccountService> service, LogInResponseCache cache, PersistentAccountStatusService delegate, SingleSignOn singleSignOn) {
    return new PersistentAccountService(service, cache, delegate, singleSignOn);
  }
}
