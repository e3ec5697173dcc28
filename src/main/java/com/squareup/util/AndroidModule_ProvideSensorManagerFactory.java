/*
 * Supplies the SensorManager for the Application. get() obtains the Application from
 * contextProvider every time and calls provideSensorManager, which asks AndroidModule for the
 * service and fails with a NullPointerException instead of returning null.
 */
package com.squareup.util;

import android.app.Application;
import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideSensorManagerFactory implements Factory<SensorManager> {
  private final Provider<Application> contextProvider;

  /**
   * Only stores the provider; nothing is resolved until get() runs.
   */
  public AndroidModule_ProvideSensorManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SensorManager get() {
    return provideSensorManager(contextProvider.get());
  }

  public static AndroidModule_ProvideSensorManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidModule_ProvideSensorManagerFactory(contextProvider);
  }

  public static SensorManager provideSensorManager(Application application) {
    return Preconditions.checkNotNull(AndroidModule.provideSensorManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
