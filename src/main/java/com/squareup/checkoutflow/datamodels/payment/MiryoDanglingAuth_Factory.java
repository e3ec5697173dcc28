/*
 * Dagger factory for MiryoDanglingAuth, which gets its synced boolean flag from the provider.
 */
package com.squareup.checkoutflow.datamodels.payment;

import com.squareup.persistent.AtomicSyncedValue;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiryoDanglingAuth_Factory implements Factory<MiryoDanglingAuth> {
  private final Provider<AtomicSyncedValue<Boolean>> inMiryoProvider;

  public MiryoDanglingAuth_Factory(Provider<AtomicSyncedValue<Boolean>> inMiryoProvider) {
    this.inMiryoProvider = inMiryoProvider;
  }

  @Override
  public MiryoDanglingAuth get() {
    // Builds a new MiryoDanglingAuth on each call. Whether two of them share one flag depends on
    // what the provider returns.
    return newInstance(inMiryoProvider.get());
  }

  public static MiryoDanglingAuth_Factory create(Provider<AtomicSyncedValue<Boolean>> inMiryoProvider) {
    return new MiryoDanglingAuth_Factory(inMiryoProvider);
  }

  public static MiryoDanglingAuth newInstance(AtomicSyncedValue<Boolean> inMiryo) {
    return new MiryoDanglingAuth(inMiryo);
  }
}
