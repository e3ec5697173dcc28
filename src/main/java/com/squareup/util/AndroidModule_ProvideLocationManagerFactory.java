/*
 * Yields a LocationManager for the Application context. get() resolves the Application from
 * contextProvider on every call. provideLocationManager then asks AndroidModule for the service
 * and throws a NullPointerException with the given message instead of returning null.
 */
package com.squareup.util;

import android.app.Application;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final Provider<Application> contextProvider;

  /**
   * The provider is only stored here and is not queried until get(), so building this factory
   * never touches the Application.
   */
  public AndroidModule_ProvideLocationManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    return provideLocationManager(contextProvider.get());
  }

  public static AndroidModule_ProvideLocationManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidModule_ProvideLocationManagerFactory(contextProvider);
  }

  public static LocationManager provideLocationManager(Application context) {
    return Preconditions.checkNotNull(AndroidModule.provideLocationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
