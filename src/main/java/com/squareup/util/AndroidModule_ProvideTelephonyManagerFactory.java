/*
 * Provides the TelephonyManager for the Application. get() resolves the Application from
 * contextProvider each time and passes it to provideTelephonyManager, which delegates to
 * AndroidModule and throws a NullPointerException on a null result. Its output type matches the
 * input of the network operator factory.
 */
package com.squareup.util;

import android.app.Application;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideTelephonyManagerFactory implements Factory<TelephonyManager> {
  private final Provider<Application> contextProvider;

  public AndroidModule_ProvideTelephonyManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TelephonyManager get() {
    return provideTelephonyManager(contextProvider.get());
  }

  public static AndroidModule_ProvideTelephonyManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidModule_ProvideTelephonyManagerFactory(contextProvider);
  }

  /**
   * Static form for callers that already hold the Application.
   */
  public static TelephonyManager provideTelephonyManager(Application application) {
    return Preconditions.checkNotNull(AndroidModule.provideTelephonyManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
