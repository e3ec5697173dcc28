/*
 * Dagger's factory for RealPlayServicesVersions. Each get() draws a PackageManager from the
 * provider and builds a new instance with it, with no caching here. create() wraps a provider, and
 * newInstance() builds directly from a PackageManager.
 */
package com.squareup.firebase.versions;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealPlayServicesVersions_Factory implements Factory<RealPlayServicesVersions> {
  private final Provider<PackageManager> packageManagerProvider;

  public RealPlayServicesVersions_Factory(Provider<PackageManager> packageManagerProvider) {
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public RealPlayServicesVersions get() {
    return newInstance(packageManagerProvider.get());
  }

  public static RealPlayServicesVersions_Factory create(
      Provider<PackageManager> packageManagerProvider) {
    return new RealPlayServicesVersions_Factory(packageManagerProvider);
  }

  public static RealPlayServicesVersions newInstance(PackageManager packageManager) {
    return new RealPlayServicesVersions(packageManager);
  }
}
