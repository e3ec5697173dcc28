/*
 * Provides a nullable MAC address string from a WifiManager and an AndroidModule.MacAddressCache.
 * get() resolves both providers on each call and passes them to the static provideMacAddress. No
 * null check is applied, so a null address reaches the caller unchanged, unlike the checkNotNull
 * providers in this package.
 */
package com.squareup.util;

import android.net.wifi.WifiManager;

import androidx.annotation.Nullable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideMacAddressFactory implements Factory<String> {
  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<AndroidModule.MacAddressCache> cacheProvider;

  public AndroidModule_ProvideMacAddressFactory(Provider<WifiManager> wifiManagerProvider,
      Provider<AndroidModule.MacAddressCache> cacheProvider) {
    this.wifiManagerProvider = wifiManagerProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  @Nullable
  public String get() {
    return provideMacAddress(wifiManagerProvider.get(), cacheProvider.get());
  }

  public static AndroidModule_ProvideMacAddressFactory create(
      Provider<WifiManager> wifiManagerProvider,
      Provider<AndroidModule.MacAddressCache> cacheProvider) {
    return new AndroidModule_ProvideMacAddressFactory(wifiManagerProvider, cacheProvider);
  }

  @Nullable
  public static String provideMacAddress(WifiManager wifiManager, Object cache) {
    return AndroidModule.provideMacAddress(wifiManager, (AndroidModule.MacAddressCache) cache);
  }
}
