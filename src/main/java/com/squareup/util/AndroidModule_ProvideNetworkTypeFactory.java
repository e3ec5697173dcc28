/*
 * Provides a network type String from a Telephony object that get() obtains from telephonyProvider
 * on each call. Unlike the operator and connectivity strings, this value is non-null:
 * provideNetworkType throws a NullPointerException if AndroidModule.provideNetworkType returns
 * null.
 */
package com.squareup.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideNetworkTypeFactory implements Factory<String> {
  private final Provider<Telephony> telephonyProvider;

  public AndroidModule_ProvideNetworkTypeFactory(Provider<Telephony> telephonyProvider) {
    this.telephonyProvider = telephonyProvider;
  }

  @Override
  public String get() {
    return provideNetworkType(telephonyProvider.get());
  }

  public static AndroidModule_ProvideNetworkTypeFactory create(
      Provider<Telephony> telephonyProvider) {
    return new AndroidModule_ProvideNetworkTypeFactory(telephonyProvider);
  }

  public static String provideNetworkType(Telephony telephony) {
    return Preconditions.checkNotNull(AndroidModule.provideNetworkType(telephony), "Cannot return null from a non-@Nullable @Provides method");
  }
}
