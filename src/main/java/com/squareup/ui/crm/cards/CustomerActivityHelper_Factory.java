/*
 * Builds CustomerActivityHelper objects from providers of the browser launcher, Res and Server.
 * create() or the constructor stores the providers. get() takes a fresh value from each and passes
 * them to newInstance, which calls the helper's constructor, so every get() returns a new helper.
 */
package com.squareup.ui.crm.cards;

import com.squareup.http.Server;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Res;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for CustomerActivityHelper; each get() builds a new one. */
public final class CustomerActivityHelper_Factory implements Factory<CustomerActivityHelper> {
  private final Provider<BrowserLauncher> browserLauncherProvider;
  private final Provider<Res> resProvider;
  private final Provider<Server> serverProvider;

  public CustomerActivityHelper_Factory(Provider<BrowserLauncher> browserLauncherProvider, Provider<Res> resProvider, Provider<Server> serverProvider) {
    this.browserLauncherProvider = browserLauncherProvider;
    this.resProvider = resProvider;
    this.serverProvider = serverProvider;
  }

  @Override public CustomerActivityHelper get() {
    // Asks each provider again on every call, so whether the launcher or server object is shared
    // depends on how those providers are scoped.
    return newInstance(browserLauncherProvider.get(), resProvider.get(), serverProvider.get());
  }

  public static CustomerActivityHelper_Factory create(Provider<BrowserLauncher> browserLauncherProvider, Provider<Res> resProvider, Provider<Server> serverProvider) {
    return new CustomerActivityHelper_Factory(browserLauncherProvider, resProvider, serverProvider);
  }

  public static CustomerActivityHelper newInstance(BrowserLauncher browserLauncher, Res res, Server server) {
    return new CustomerActivityHelper(browserLauncher, res, server);
  }
}
