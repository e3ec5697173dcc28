/*
 * Builds a new RealPosBuild around the Application from the provider on every get(). The factory
 * itself caches nothing, so sharing a single RealPosBuild is left to whatever holds the factory.
 */
package com.squareup.android.util;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealPosBuild_Factory implements Factory<RealPosBuild> {
  private final Provider<Application> applicationProvider;

  public RealPosBuild_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RealPosBuild get() {
    return newInstance(applicationProvider.get());
  }

  public static RealPosBuild_Factory create(Provider<Application> applicationProvider) {
    return new RealPosBuild_Factory(applicationProvider);
  }

  public static RealPosBuild newInstance(Application application) {
    return new RealPosBuild(application);
  }
}
