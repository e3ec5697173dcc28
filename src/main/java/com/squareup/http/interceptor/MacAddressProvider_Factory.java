/*
 * Dagger factory for MacAddressProvider; it holds a WifiManager provider and resolves it only when
 * an instance is requested.
 */
package com.squareup.http.interceptor;

import android.net.wifi.WifiManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MacAddressProvider_Factory implements Factory<MacAddressProvider> {
  private final Provider<WifiManager> wifiManagerProvider;

  public MacAddressProvider_Factory(Provider<WifiManager> wifiManagerProvider) {
    this.wifiManagerProvider = wifiManagerProvider;
  }

  /**
   * Each call fetches a WifiManager from the provider and builds a new MacAddressProvider around
   * it; nothing is cached here.
   */
  @Override
  public MacAddressProvider get() {
    return newInstance(wifiManagerProvider.get());
  }

  public static MacAddressProvider_Factory create(Provider<WifiManager> wifiManagerProvider) {
    return new MacAddressProvider_Factory(wifiManagerProvider);
  }

  public static MacAddressProvider newInstance(WifiManager wifiManager) {
    return new MacAddressProvider(wifiManager);
  }
}
