/*
 * Dagger factory for AppUpgradeDetector. It takes only the Application provider and creates a new
 * detector on each `get`.
 */
package com.squareup.log;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUpgradeDetector_Factory implements Factory<AppUpgradeDetector> {
  private final Provider<Application> applicationProvider;

  public AppUpgradeDetector_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppUpgradeDetector get() {
    return newInstance(applicationProvider.get());
  }

  public static AppUpgradeDetector_Factory create(Provider<Application> applicationProvider) {
    return new AppUpgradeDetector_Factory(applicationProvider);
  }

  /**
   * Constructing the detector immediately queues its background version check.
   */
  public static AppUpgradeDetector newInstance(Application application) {
    return new AppUpgradeDetector(application);
  }
}
