/*
 * Builds an EnvironmentDiscovery for Dagger around the Application from its provider. Each get
 * makes a new instance, so any single shared instance must come from caching outside this factory.
 */
package com.squareup.http.useragent;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnvironmentDiscovery_Factory implements Factory<EnvironmentDiscovery> {
  private final Provider<Application> applicationProvider;

  public EnvironmentDiscovery_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EnvironmentDiscovery get() {
    return newInstance(applicationProvider.get());
  }

  public static EnvironmentDiscovery_Factory create(Provider<Application> applicationProvider) {
    return new EnvironmentDiscovery_Factory(applicationProvider);
  }

  public static EnvironmentDiscovery newInstance(Application application) {
    return new EnvironmentDiscovery(application);
  }
}
