/*
 * Produces a nullable String describing network connectivity from a ConnectivityManager. get()
 * resolves the manager from its provider on each call and returns the result of
 * AndroidModule.provideNetworkConnectivity as is.
 */
package com.squareup.util;

import android.net.ConnectivityManager;

import androidx.annotation.Nullable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideNetworkConnectivityFactory implements Factory<String> {
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public AndroidModule_ProvideNetworkConnectivityFactory(
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  @Nullable
  public String get() {
    return provideNetworkConnectivity(connectivityManagerProvider.get());
  }

  public static AndroidModule_ProvideNetworkConnectivityFactory create(
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new AndroidModule_ProvideNetworkConnectivityFactory(connectivityManagerProvider);
  }

  @Nullable
  public static String provideNetworkConnectivity(ConnectivityManager connectivityManager) {
    return AndroidModule.provideNetworkConnectivity(connectivityManager);
  }
}
