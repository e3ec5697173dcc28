/*
 * Provides a nullable network operator String from a TelephonyManager. get() fetches the manager
 * from managerProvider each time and passes it to AndroidModule.provideNetworkOperator.
 */
package com.squareup.util;

import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidModule_ProvideNetworkOperatorFactory implements Factory<String> {
  private final Provider<TelephonyManager> managerProvider;

  public AndroidModule_ProvideNetworkOperatorFactory(Provider<TelephonyManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  @Nullable
  public String get() {
    return provideNetworkOperator(managerProvider.get());
  }

  public static AndroidModule_ProvideNetworkOperatorFactory create(
      Provider<TelephonyManager> managerProvider) {
    return new AndroidModule_ProvideNetworkOperatorFactory(managerProvider);
  }

  /**
   * A null from the module passes through unchecked, so injected consumers must handle a missing
   * value.
   */
  @Nullable
  public static String provideNetworkOperator(TelephonyManager manager) {
    return AndroidModule.provideNetworkOperator(manager);
  }
}
