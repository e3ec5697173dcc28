/*
 * Provides the WifiManager for the Application. get() resolves the Application from
 * contextProvider on every call and hands it to provideWifiManager, which delegates to
 * AndroidModule and rejects null with a NullPointerException. The WifiManager type is what the MAC
 * address factory takes as input.
 */
package com.squareup.util;

import android.app.Application;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideWifiManagerFactory implements Factory<WifiManager> {
  private final Provider<Application> contextProvider;

  public AndroidModule_ProvideWifiManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiManager get() {
    return provideWifiManager(contextProvider.get());
  }

  public static AndroidModule_ProvideWifiManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidModule_ProvideWifiManagerFactory(contextProvider);
  }

  public static WifiManager provideWifiManager(Application application) {
    return Preconditions.checkNotNull(AndroidModule.provideWifiManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
