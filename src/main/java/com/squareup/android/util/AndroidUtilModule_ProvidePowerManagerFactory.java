/*
 * Dagger factory that turns the provided Application into a PowerManager through
 * AndroidUtilModule.INSTANCE.providePowerManager.
 */
package com.squareup.android.util;

import android.app.Application;
import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvidePowerManagerFactory implements Factory<PowerManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvidePowerManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PowerManager get() {
    // Each call fetches the Application and delegates, and no result is cached here.
    return providePowerManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvidePowerManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvidePowerManagerFactory(contextProvider);
  }

  public static PowerManager providePowerManager(Application context) {
    // Static helper that also works without a factory; a null from the module throws
    // NullPointerException.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.providePowerManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
