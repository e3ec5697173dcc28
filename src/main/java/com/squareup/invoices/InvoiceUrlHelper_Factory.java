/*
 * Dagger factory that builds InvoiceUrlHelper from four providers: resources, server, application
 * and intent availability manager. get pulls a value from each provider on every call and hands
 * them to newInstance, so each call yields a new helper.
 */
package com.squareup.invoices;

import android.app.Application;

import com.squareup.http.Server;
import com.squareup.util.IntentAvailabilityManager;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceUrlHelper_Factory implements Factory<InvoiceUrlHelper> {
  private final Provider<Res> resProvider;

  private final Provider<Server> serverProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<IntentAvailabilityManager> intentAvailabilityManagerProvider;

  public InvoiceUrlHelper_Factory(Provider<Res> resProvider, Provider<Server> serverProvider,
      Provider<Application> applicationProvider,
      Provider<IntentAvailabilityManager> intentAvailabilityManagerProvider) {
    this.resProvider = resProvider;
    this.serverProvider = serverProvider;
    this.applicationProvider = applicationProvider;
    this.intentAvailabilityManagerProvider = intentAvailabilityManagerProvider;
  }

  /**
   * Providers are queried in constructor-argument order; their own scoping decides whether the
   * dependencies are shared across helpers.
   */
  @Override public InvoiceUrlHelper get() {
    return newInstance(resProvider.get(), serverProvider.get(), applicationProvider.get(),
        intentAvailabilityManagerProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static InvoiceUrlHelper_Factory create(Provider<Res> resProvider,
      Provider<Server> serverProvider, Provider<Application> applicationProvider,
      Provider<IntentAvailabilityManager> intentAvailabilityManagerProvider) {
    return new InvoiceUrlHelper_Factory(resProvider, serverProvider, applicationProvider,
        intentAvailabilityManagerProvider);
  }

  /**
   * Direct construction path that skips providers, usable when the dependencies are already in
   * hand.
   */
  public static InvoiceUrlHelper newInstance(Res res, Server server,
      Application application,
      IntentAvailabilityManager intentAvailabilityManager) {
    return new InvoiceUrlHelper(res, server, application, intentAvailabilityManager);
  }
}
