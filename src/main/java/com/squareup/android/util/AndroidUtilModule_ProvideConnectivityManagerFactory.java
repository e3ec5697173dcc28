/*
 * Dagger factory that produces ConnectivityManager from the Application via
 * AndroidUtilModule.INSTANCE. The constructor only stores the Application provider, and resolution
 * waits until get().
 */
package com.squareup.android.util;

import android.app.Application;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidUtilModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final Provider<Application> contextProvider;

  public AndroidUtilModule_ProvideConnectivityManagerFactory(
      Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    // Fetches the Application and delegates to the static method, making one module call per
    // get().
    return provideConnectivityManager(contextProvider.get());
  }

  public static AndroidUtilModule_ProvideConnectivityManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidUtilModule_ProvideConnectivityManagerFactory(contextProvider);
  }

  public static ConnectivityManager provideConnectivityManager(Application context) {
    // A null from provideConnectivityManager raises a NullPointerException with the non-@Nullable
    // message instead of returning null.
    return Preconditions.checkNotNull(AndroidUtilModule.INSTANCE.provideConnectivityManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
