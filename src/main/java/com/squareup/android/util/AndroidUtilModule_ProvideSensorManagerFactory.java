/*
 * Dagger factory for SensorManager: get() resolves the Application and hands it to the static
 * provideSensorManager, which asks AndroidUtilModule.INSTANCE.
 */
package com.squareup.android.util;

import android.app.Application;
import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideSensorManagerFactory implements Factory<SensorManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideSensorManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SensorManager get() {
    // Nothing is cached, so the module is asked again on each get().
    return provideSensorManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideSensorManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideSensorManagerFactory(contextProvider);
  }

  public static SensorManager provideSensorManager(Application context) {
    // checkNotNull turns a null SensorManager into a NullPointerException with the message.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideSensorManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
