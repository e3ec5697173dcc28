/*
 * Dagger factory for the ConnectivityManager. get() resolves the Application from its provider on
 * each call and passes it to AndroidModule.provideConnectivityManager. If the module returns null,
 * checkNotNull throws with the non-@Nullable @Provides message.
 */
package com.squareup.util;

import android.app.Application;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AndroidModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final Provider<Application> contextProvider;

  public AndroidModule_ProvideConnectivityManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(contextProvider.get());
  }

  public static AndroidModule_ProvideConnectivityManagerFactory create(
      Provider<Application> contextProvider) {
    return new AndroidModule_ProvideConnectivityManagerFactory(contextProvider);
  }

  // Static form for callers that already have an Application; it keeps the same non-null rule.
  public static ConnectivityManager provideConnectivityManager(Application context) {
    return Preconditions.checkNotNull(AndroidModule.provideConnectivityManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
