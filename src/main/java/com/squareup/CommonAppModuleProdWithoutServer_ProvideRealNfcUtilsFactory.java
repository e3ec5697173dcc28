/*
 * Supplies an NfcAdapterShim to a Dagger graph from the static provideRealNfcUtils in
 * CommonAppModuleProdWithoutServer, rejecting a null result with NullPointerException. create
 * hands out one shared stateless instance.
 */
package com.squareup;

import com.squareup.util.NfcAdapterShim;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonAppModuleProdWithoutServer_ProvideRealNfcUtilsFactory implements Factory<NfcAdapterShim> {
  @Override
  public NfcAdapterShim get() {
    return provideRealNfcUtils();
  }

  public static CommonAppModuleProdWithoutServer_ProvideRealNfcUtilsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NfcAdapterShim provideRealNfcUtils() {
    return Preconditions.checkNotNull(CommonAppModuleProdWithoutServer.provideRealNfcUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Loaded on the first use of create, so the JVM builds INSTANCE once and lazily, even when
   * threads race.
   */
  private static final class InstanceHolder {
    private static final CommonAppModuleProdWithoutServer_ProvideRealNfcUtilsFactory INSTANCE = new CommonAppModuleProdWithoutServer_ProvideRealNfcUtilsFactory();
  }
}
