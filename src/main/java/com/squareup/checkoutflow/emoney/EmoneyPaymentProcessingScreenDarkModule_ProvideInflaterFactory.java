/*
 * Supplies the InflaterDelegate from the static provideInflater of
 * EmoneyPaymentProcessingScreenDarkModule; the factory has no state, so one instance is shared.
 */
package com.squareup.checkoutflow.emoney;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import shadow.com.squareup.workflow.InflaterDelegate;

public final class EmoneyPaymentProcessingScreenDarkModule_ProvideInflaterFactory
    implements Factory<InflaterDelegate> {
  @Override
  public InflaterDelegate get() {
    return provideInflater();
  }

  public static EmoneyPaymentProcessingScreenDarkModule_ProvideInflaterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InflaterDelegate provideInflater() {
    return Preconditions.checkNotNull(EmoneyPaymentProcessingScreenDarkModule.provideInflater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class loads only on the first create call, so the single instance is built on first
   * use, and JVM class initialization makes that thread safe.
   */
  private static final class InstanceHolder {
    private static final EmoneyPaymentProcessingScreenDarkModule_ProvideInflaterFactory INSTANCE = new EmoneyPaymentProcessingScreenDarkModule_ProvideInflaterFactory();
  }
}
