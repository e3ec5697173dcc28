/*
 * Dagger factory for RealDevice that pairs an Application with an
 * AndroidConfigurationChangeMonitor. get calls each provider's get and hands both values to
 * newInstance, which calls the constructor and can also be used directly with ready instances;
 * create only wraps the two providers.
 */
package com.squareup.utilities.ui;

import android.app.Application;

import com.squareup.util.AndroidConfigurationChangeMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealDevice_Factory implements Factory<RealDevice> {
  private final Provider<Application> applicationProvider;

  private final Provider<AndroidConfigurationChangeMonitor> monitorProvider;

  public RealDevice_Factory(Provider<Application> applicationProvider,
      Provider<AndroidConfigurationChangeMonitor> monitorProvider) {
    this.applicationProvider = applicationProvider;
    this.monitorProvider = monitorProvider;
  }

  @Override
  public RealDevice get() {
    // Both providers are queried on every call, so each RealDevice gets whatever the providers
    // return at that moment.
    return newInstance(applicationProvider.get(), monitorProvider.get());
  }

  public static RealDevice_Factory create(Provider<Application> applicationProvider,
      Provider<AndroidConfigurationChangeMonitor> monitorProvider) {
    return new RealDevice_Factory(applicationProvider, monitorProvider);
  }

  public static RealDevice newInstance(Application application,
      AndroidConfigurationChangeMonitor monitor) {
    return new RealDevice(application, monitor);
  }
}
