/*
 * Supplies EnvironmentDiscovery to the dependency graph by fetching the Application from its
 * provider on each get() and handing it to the module's provider method. The static helper builds
 * the value without a factory instance and throws if the module returns null.
 */
package com.squareup.api.util;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentDiscoveryModule_ProvideDiscoveryFactory implements Factory<EnvironmentDiscovery> {
  private final Provider<Application> appContextProvider;

  public EnvironmentDiscoveryModule_ProvideDiscoveryFactory(Provider<Application> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override public EnvironmentDiscovery get() {
    // This factory keeps no instance, so each get() builds a new Root.
    return provideDiscovery(appContextProvider.get());
  }

  public static EnvironmentDiscoveryModule_ProvideDiscoveryFactory create(Provider<Application> appContextProvider) {
    return new EnvironmentDiscoveryModule_ProvideDiscoveryFactory(appContextProvider);
  }

  public static EnvironmentDiscovery provideDiscovery(Application appContext) {
    return Preconditions.checkNotNull(EnvironmentDiscoveryModule.provideDiscovery(appContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
