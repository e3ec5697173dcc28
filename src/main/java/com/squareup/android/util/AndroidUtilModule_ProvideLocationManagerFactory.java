/*
 * Dagger factory for LocationManager: get() resolves the Application provider and passes the
 * Application to the static provideLocationManager, which calls AndroidUtilModule.INSTANCE.
 */
package com.squareup.android.util;

import android.app.Application;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideLocationManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    // One module call is made per get(), because this factory keeps no instance.
    return provideLocationManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideLocationManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideLocationManagerFactory(contextProvider);
  }

  public static LocationManager provideLocationManager(Application context) {
    // checkNotNull rejects a null LocationManager by throwing a NullPointerException.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideLocationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
