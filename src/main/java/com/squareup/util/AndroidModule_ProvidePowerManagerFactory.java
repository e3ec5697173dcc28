/*
 * Yields the PowerManager for the Application. get() resolves the Application from contextProvider
 * on each call and passes it to AndroidModule.providePowerManager, and a null result is rejected
 * with a NullPointerException.
 */
package com.squareup.util;

import android.app.Application;
import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvidePowerManagerFactory implements Factory<PowerManager> {
  private final Provider<Application> contextProvider;

  public AndroidModule_ProvidePowerManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PowerManager get() {
    return providePowerManager(contextProvider.get());
  }

  public static AndroidModule_ProvidePowerManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidModule_ProvidePowerManagerFactory(contextProvider);
  }

  /**
   * Usable on its own when an Application is already in hand, with the same null check as get().
   */
  public static PowerManager providePowerManager(Application application) {
    return Preconditions.checkNotNull(AndroidModule.providePowerManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
