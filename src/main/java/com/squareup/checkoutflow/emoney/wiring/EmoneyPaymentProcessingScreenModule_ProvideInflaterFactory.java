/*
 * Wraps EmoneyPaymentProcessingScreenModule's static provideInflater() as a Dagger Factory of
 * InflaterDelegate.
 */
package com.squareup.checkoutflow.emoney.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import shadow.com.squareup.workflow.InflaterDelegate;

public final class EmoneyPaymentProcessingScreenModule_ProvideInflaterFactory implements Factory<InflaterDelegate> {
  /**
   * Calls the module method again on every get(), so whether the same delegate comes back depends
   * on that method.
   */
  @Override
  public InflaterDelegate get() {
    return provideInflater();
  }

  public static EmoneyPaymentProcessingScreenModule_ProvideInflaterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InflaterDelegate provideInflater() {
    // If the module method returns null, checkNotNull throws a NullPointerException with the given
    // message instead of returning null.
    return Preconditions.checkNotNull(EmoneyPaymentProcessingScreenModule.provideInflater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final EmoneyPaymentProcessingScreenModule_ProvideInflaterFactory INSTANCE = new EmoneyPaymentProcessingScreenModule_ProvideInflaterFactory();
  }
}
