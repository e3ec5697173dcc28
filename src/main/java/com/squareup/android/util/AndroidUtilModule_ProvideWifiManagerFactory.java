/*
 * Supplies WifiManager: get() resolves the Application provider and delegates to the static
 * provideWifiManager, which calls AndroidUtilModule.INSTANCE.
 */
package com.squareup.android.util;

import android.app.Application;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideWifiManagerFactory implements Factory<WifiManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideWifiManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiManager get() {
    // Nothing is stored between calls, so each get() repeats the lookup.
    return provideWifiManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideWifiManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideWifiManagerFactory(contextProvider);
  }

  public static WifiManager provideWifiManager(Application context) {
    // checkNotNull makes a null WifiManager surface as a NullPointerException with the
    // non-@Nullable message.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideWifiManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
