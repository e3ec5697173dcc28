/*
 * Dagger factory for RealBackgroundJobManager: each get() builds a new manager from the
 * Application the provider returns. create() wraps the provider, and newInstance() takes the
 * Application directly.
 */
package com.squareup.backgroundjob;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealBackgroundJobManager_Factory implements Factory<RealBackgroundJobManager> {
  private final Provider<Application> applicationProvider;

  public RealBackgroundJobManager_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RealBackgroundJobManager get() {
    // Nothing is cached here, so keeping a single manager is up to the binding.
    return newInstance(applicationProvider.get());
  }

  public static RealBackgroundJobManager_Factory create(Provider<Application> applicationProvider) {
    return new RealBackgroundJobManager_Factory(applicationProvider);
  }

  public static RealBackgroundJobManager newInstance(Application application) {
    return new RealBackgroundJobManager(application);
  }
}
